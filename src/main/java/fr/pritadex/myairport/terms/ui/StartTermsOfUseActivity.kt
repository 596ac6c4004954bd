package fr.pritadex.myairport.terms.ui

import android.os.Bundle
import dialog.AlertDialogBuilder
import fr.pritadex.myairport.R
import termsofuse.TermsOfUseId
import termsofuse.TermsOfUseMode

class StartTermsOfUseActivity : TermsOfUseActivity() {
    /**
     * Refusal confirmation: positive stays, negative finishes with RESULT_CANCELED without
     * recording acceptance. setCancelable(true) lets back dismiss it like "stay".
     */
    override fun closeWithCancel() {
        AlertDialogBuilder(this, R.style.AlertDialogTheme)
            .apply {
                setMessage(R.string.terms_accept_alert_message)
                setPositiveButton(R.string.terms_accept_alert_cancel_button) { dialog, _ -> dialog.dismiss() }
                setNegativeButton(R.string.terms_refuse_alert_button) { _, _ ->
                    finishWithResult(RESULT_CANCELED)
                }
                setCancelable(true)
            }
            .build()
    }

    override val layoutId = R.layout.activity_terms_of_use
    override val backPressHandler = ::closeWithResult

    override val titleRes = R.string.terms_of_use_title
    /**
     * null turns off screen tracking for this screen.
     */
    override val screenTracking = null


    override fun initViews() {
        super.initViews()
        webView.apply {
            // Responsive mode lets the listener switch the display container between MOBILE and
            // COMPUTER.
            setResponsiveModeEnabled(true)
            isNavigationAllowed = false
        }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        // Forced after super, overriding any termsOfUseId or mode from the extras.
        termsOfUseId = TermsOfUseId.TERMS_OF_SERVICE_ASSET
        termsOfUseMode = TermsOfUseMode.ACCEPT
    }

    companion object {
        const val UNSET3 = 0
    }

}
