/*
 * Turns a toggle of one of the three filter switches into a write on the shared
 * PoiFilterViewModel, with `mode` choosing the switch: 0 for public area, 1 for restricted area,
 * anything else for partner. The area switches share one tri-state value: isPublic is true for
 * public, false for restricted and null for no area filter. The partner switch writes isLoyalty
 * directly. SwitchStateObserver reacts to these writes and sets the switches back.
 */
package app.poi.ui

import app.syronor.bookmarks.PoiFilterViewModel
import android.widget.CompoundButton

class AreaSwitchListener(
    val fragment: PoiFilterDialogFragment,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val value: Boolean?
        val filterViewModel: PoiFilterViewModel
        when (mode) {
            0 -> {
                if (isChecked) {
                    fragment.viewModel.isPublic.value = true
                } else {
                    // Clearing to null happens only when the restricted switch is also off, so
                    // unchecking public never erases a restricted (false) choice.
                    if (!fragment.areaRestrictedSwitch.isChecked) {
                        filterViewModel = fragment.viewModel
                        value = null
                        filterViewModel.isPublic.value = value
                    }
                }
            }

            1 -> {
                if (isChecked) {
                    filterViewModel = fragment.viewModel
                    value = false
                    filterViewModel.isPublic.value = value
                } else {
                    // Mirror of the public case: unchecking restricted clears the filter only
                    // while public is off.
                    if (!fragment.areaPublicSwitch.isChecked) {
                        filterViewModel = fragment.viewModel
                        value = null
                        filterViewModel.isPublic.value = value
                    }
                }
            }

            else -> {
                // The partner listener is removed before writing isLoyalty. The isLoyalty observer
                // puts it back after it sets the switch.
                fragment.partnerSwitch.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
                fragment.viewModel.isLoyalty.value = isChecked
            }
        }
    }
}
