/*
 * Checked-change handler that writes one opt-in flag of the view model's stateHolder for each
 * mode: 0 is newsOptin, 1 promotionsOptin, 2 surveysOptin, and any other mode partnerNewsOptin.
 * Only the promotions and surveys toggles also launch ValidateFormLauncher in viewModelScope. The
 * news and partner flags are stored without a validation launch.
 */
package app.profile.listeners

import account.profile.ValidateFormLauncher
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment

class ProfileNewsSwitchListener(
    private val fragment: ProfileCreateAccountNewsFragment,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.stateHolder.newsOptin = isChecked
            }
            1 -> {
                val viewModel = fragment.viewModel
                // The flag is written before the launch, so the coroutine started below sees the
                // new value.
                viewModel.stateHolder.promotionsOptin = isChecked
                viewModel.viewModelScope.launch { ValidateFormLauncher(viewModel)() }
            }
            2 -> {
                val viewModel = fragment.viewModel
                viewModel.stateHolder.surveysOptin = isChecked
                viewModel.viewModelScope.launch { ValidateFormLauncher(viewModel)() }
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.stateHolder.partnerNewsOptin = isChecked
            }
        }
    }
}
