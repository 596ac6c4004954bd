/*
 * Loyalty-program variant of the terms screen. It always loads the loyalty terms in ACCEPT mode,
 * whatever the extras say. Refusing, by button or by back press, asks for confirmation before
 * finishing.
 */
package fr.pritadex.myairport.terms.ui

import android.annotation.SuppressLint
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.pritadex.myairport.R
import termsofuse.TermsOfUseId
import termsofuse.TermsOfUseMode

/**
 * [Activity] permettant d'afficher les CGU et de les accepter ou les refuser.
 */
@SuppressLint("Registered")
class NewLoyaltyTermsOfUseActivity : TermsOfUseActivity() {
    /**
     * The positive button only dismisses and keeps the user on the terms. The negative button
     * finishes with RESULT_CANCELED, which skips onAcceptTerms in finishWithResult.
     */
    override fun closeWithCancel() {
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .apply {
                setMessage(R.string.loyalty_terms_refuse_alert_title)
                setPositiveButton(R.string.terms_accept_alert_cancel_button) { dialog, _ -> dialog.dismiss() }
                setNegativeButton(R.string.terms_refuse_alert_button) { _, _ ->
                    finishWithResult(RESULT_CANCELED)
                }
                setCancelable(true)
            }
            .show()
    }
    override fun getLayoutId() = R.layout.activity_terms_of_use
    /**
     * In ACCEPT mode, closeWithResult routes back presses to the confirmation dialog above.
     */
    override fun getBackPressHandler(): (() -> Unit)? = ::closeWithResult
    override fun getTitleRes(): Int? = R.string.loyalty_terms_of_use_title2
    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        // Set after super, so these values replace whatever the extras supplied.
        termsOfUseId = TermsOfUseId.TERMS_OF_USE_LOYALTY_PROGRAM
        termsOfUseMode = TermsOfUseMode.ACCEPT
    }
    companion object {
        const val UNSET2 = 0
    }
}
