package app.profile.listeners

import account.profile.LoginEvent
import android.view.View
import app.startup2.ErrorHandler
import coroutines.ViewModelScopes
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginBiometricFragment
import tasks.TaskLauncher

class BiometricClickListener2(val fragment: ProfileLoginBiometricFragment, val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                // A detached fragment has no activity, so the click does nothing. Failures of the
                // launched task are reported through vm.errorMessage.
                fragment.activity?.let { activity ->
                    val vm = fragment.viewModel
                    TaskLauncher.launch(ViewModelScopes.scopeOf(vm), ErrorHandler(vm.errorMessage), {
                        vm.handleBiometricAuthentication(activity)
                    }, 2)
                }
            }
            else -> {
                // Every kind except 0 ends the flow.
                fragment.viewModel.sendEvent(LoginEvent.FINISH)
            }
        }
    }
}
