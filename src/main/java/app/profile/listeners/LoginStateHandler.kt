/*
 * Pushes login-screen values into the fragment's views, and kind fixes both the expected type of
 * param and the target: the email text, the email or password error status, the display mode
 * container, or the fingerprint button's visibility.
 */
package app.profile.listeners

import android.view.View
import app.ui.TextViewUtils
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginFragment
import app.validation.ValidationState

class LoginStateHandler(val fragment: ProfileLoginFragment, val kind: Int): Function1<Any?, Unit> {

    /**
     * kind, not the state, picks the container: kind 1 sets the email container with the error
     * string, and every other kind, such as 2 from invoke, sets the password container with no
     * message.
     */
    fun applyState(state: ValidationState) {
        when(kind) {
            1 -> {
                // 2131821622: string resource id of the error message
                TextViewUtils.setErrorStatus(fragment.emailContainer, state, fragment.getString(2131821622))
            }
            else -> {
                TextViewUtils.setErrorStatus(fragment.passwordContainer, state, null)
            }
        }
    }

    override fun invoke(param: Any?) {
        // A null param throws in every branch, through !! or a non-null cast.
        when(kind) {
            0 -> {
                (param!! as String).run {
                    fragment.emailEditText.setText(this)
                }
            }
            1 -> {
                applyState(param as ValidationState)
            }
            2 -> {
                applyState(param as ValidationState)
            }
            3 -> {
                (param!! as DisplayMode).run {
                    // A CloseScreenEvent is not passed on: the container is cleared with
                    // ClearErrorEvent(null), and when messageResId is set the message shows in
                    // errorTextView instead. Other modes go to the container unchanged.
                    if (this is CloseScreenEvent) {
                        fragment.displayModeContainer.setDisplayMode(
                            ClearErrorEvent(null)
                        )
                        messageResId?.let {
                            fragment.errorTextView.run {
                                setText(it)
                                visibility = View.VISIBLE
                            }
                        }
                    } else {
                        fragment.displayModeContainer.setDisplayMode(
                            this
                        )
                    }
                }
            }
            4 -> {
                fragment.fingerPrintButton.run {
                    // true shows the button, and false hides it with GONE so it takes no space in
                    // the layout.
                    visibility = if (param!! as Boolean) View.VISIBLE else View.GONE
                }
            }
            else -> {
                (param as String).run {
                    fragment.emailEditText.setText(this)
                }
            }
        }
    }
}
