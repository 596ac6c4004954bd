/*
 * Terms-of-service variant that always loads the terms asset in ACCEPT mode. It turns on
 * responsive mode and turns off navigation in the web view, and sends no screen tracking. Refusing
 * asks for confirmation before finishing with RESULT_CANCELED.
 */
package fr.pritadex.myairport.terms.ui

import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.tracking3.AnalyticsScreen
import fr.pritadex.myairport.R
import termsofuse.TermsOfUseId
import termsofuse.TermsOfUseMode

class StartTermsOfUseActivity : TermsOfUseActivity() {
    /**
     * The positive button keeps the user on the screen. The negative button finishes with
     * RESULT_CANCELED, so acceptance is not recorded.
     */
    override fun closeWithCancel() {
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .apply {
                setMessage(R.string.terms_accept_alert_message)
                setPositiveButton(R.string.terms_accept_alert_cancel_button) { dialog, _ -> dialog.dismiss() }
                setNegativeButton(R.string.terms_refuse_alert_button) { _, _ ->
                    finishWithResult(RESULT_CANCELED)
                }
                setCancelable(true)
            }
            .show()
    }

    override fun getLayoutId() = R.layout.activity_terms_of_use
    override fun getBackPressHandler(): (() -> Unit)? = ::closeWithResult

    override fun getTitleRes(): Int? = R.string.terms_of_use_title
    /**
     * Returns null in place of the base class's LEGAL_TERMS_PAGE.
     */
    override fun getScreenTracking(): AnalyticsScreen? = null


    override fun initViews() {
        // super must run first because the base initViews assigns webView.
        super.initViews()
        webView.apply {
            // Responsive mode fits the page to the screen width.
            setResponsiveModeEnabled(true)
            navigationAllowed = false
        }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        // Set after super, so the document and mode never come from the extras.
        termsOfUseId = TermsOfUseId.TERMS_OF_SERVICE_ASSET
        termsOfUseMode = TermsOfUseMode.ACCEPT
    }

    companion object {
        const val UNSET3 = 0
    }

}
