/*
 * Handles clicks on the biometric login screen, and kind picks the action: kind 0 starts biometric
 * authentication in the view model's coroutine scope, and any other value sends LoginEvent.FINISH
 * to the view model.
 */
package app.profile.listeners

import account.profile.LoginEvent
import android.view.View
import app.startup2.ErrorHandler
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginBiometricFragment

class BiometricClickListener2(val fragment: ProfileLoginBiometricFragment, val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                // When the fragment has no activity, the click does nothing, because the
                // authentication call needs that activity.
                fragment.activity?.let { activity ->
                    val vm = fragment.viewModel
                    vm.viewModelScope.launch(ErrorHandler(vm.errorMessage)) {
                        vm.handleBiometricAuthentication(activity)
                    }
                }
            }
            else -> {
                fragment.viewModel.sendEvent(LoginEvent.FINISH)
            }
        }
    }
}
