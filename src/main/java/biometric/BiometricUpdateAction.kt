/*
 * Applies a value to the activity by kind. Kind 0 sets the display mode. Kind 1 sets the switch
 * state with its listener detached, so switchListener does not fire. Any other kind finishes the
 * activity.
 */
package biometric

import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.profile.biometric.ui.BiometricManagementActivity

class BiometricUpdateAction(
    val activity: BiometricManagementActivity,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.displayModeContainer.displayMode = value as DisplayMode
            1 -> {
                activity.fingerprintActivationSwitch.setOnCheckedChangeListener(null)
                activity.fingerprintActivationSwitch.isChecked = value as Boolean
                activity.fingerprintActivationSwitch.setOnCheckedChangeListener(activity.switchListener)
            }
            else -> activity.finish()
        }
    }
}
