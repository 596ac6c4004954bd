/*
 * Handles the login screen's clicks, and kind picks the action: asking for a forgotten password,
 * submitting the login, going to account creation, or starting forgotten-password validation for
 * the typed email.
 */
package app.profile.listeners

import account.profile.LoginEvent
import android.view.View
import app.navigation.NavigationUtils2
import app.navigation.ProfileCreateAccountRoute
import app.startup2.ErrorHandler
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginFragment

class LoginClickListener(val fragment: ProfileLoginFragment, val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val vm = fragment.viewModel
                // A blank or null email is not copied into the view model, but the
                // PASSWORD_FORGOTTEN event is sent either way.
                fragment.emailEditText.text.takeUnless {
                    it.isNullOrBlank()
                }?.let {
                    vm.buttonEnabled.setValue(it.toString())
                }
                vm.sendEvent(LoginEvent.PASSWORD_FORGOTTEN)
            }
            1 -> {
                fragment.submitLogin()
            }
            2 -> {
                fragment.activity?.let {
                    val vm = fragment.viewModel
                    // The route carries the view model's rememberMe and biometricPending values,
                    // and the current activity is finished right after the navigate call.
                    NavigationUtils2.navigate(
                        ProfileCreateAccountRoute(
                            vm.rememberMe,
                            vm.biometricPending
                        ),
                        it
                    )
                    it.finish()
                }
            }
            else -> {
                fragment.activity?.let { activity ->
                    val vm = fragment.viewModel
                    // With no activity or a blank email nothing is launched; otherwise validation
                    // runs in the view model's scope with ErrorHandler on vm.errorMessage in its
                    // context.
                    fragment.emailEditText.text.takeUnless {
                        it.isNullOrBlank()
                    }?.let { email ->
                        vm.viewModelScope.launch(ErrorHandler(vm.errorMessage)) {
                            vm.validateForgottenPassword(activity, email)
                        }
                    }
                }
            }
        }
    }
}
