/*
 * Handles the button on the biometric account-creation step: branch 0 starts a biometric log-in
 * through the fragment's view model, and any other branch emits FINISH.
 */
package app.profile.listeners

import account.profile.CreateAccountEvent
import android.view.View
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountBiometricFragment

class BiometricClickListener(

    private val fragment: ProfileCreateAccountBiometricFragment,
    private val branch: Int,

) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (branch) {
            0 -> {
                // Does nothing when the fragment has no activity.
                fragment.activity?.let {
                    fragment.viewModel.logInWithBiometricData(it)

                }
            }
            else -> fragment.viewModel.emitEvent(CreateAccountEvent.FINISH)
        }
    }
}
