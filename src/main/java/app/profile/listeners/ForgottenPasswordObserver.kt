/*
 * Reacts to values pushed to the forgotten-password screen, and kind fixes the expected type: 0
 * applies a DisplayMode to the display container, 1 writes a String into the email field, and any
 * other kind shows a ValidationState on the email container.
 */
package app.profile.listeners

import app.ui.TextViewUtils
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordFragment
import kotlin.jvm.functions.Function1
import app.validation.ValidationState

class ForgottenPasswordObserver(val fragment: ProfileForgottenPasswordFragment, val kind: Int): Function1<Any?, Unit> {
    override fun invoke(param: Any?): Unit = when(kind) {
        // A null param throws in every branch, either from !! or from the non-null cast in the
        // last branch.
        0 -> {
            (param!! as DisplayMode).run {
                fragment.displayModeContainer.setDisplayMode(this)
            }
        }
        1 -> {
            (param!! as String).run {
                fragment.emailEditText.setText(this)
            }
        }
        else -> {
            (param as ValidationState).run {
                // 2131821622: string resource id of the error message
                TextViewUtils.setErrorStatus(fragment.emailContainer, this, fragment.getString(2131821622))
            }
        }
    }
}
