/*
 * Writes switch changes from the filter dialog into poiFilterViewModel. Kinds 0 and 1 share one
 * tri-state publicAreaFilter, and every other kind writes locationActivated.
 */
package app.poi.ui

import android.widget.CompoundButton

class PoiFilterSwitchListener(
    private val owner: PoiFilterDialog,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Unchecking resets the filter to null only when the other area switch is also
                // off. This keeps the value written by the other switch; for example, restricted
                // set to false stays false.
                if (isChecked) {
                    owner.poiFilterViewModel.publicAreaFilter.value = true
                } else if (!owner.areaRestrictedSwitch.isChecked) {
                    owner.poiFilterViewModel.publicAreaFilter.value = null
                }
            }
            1 -> {
                if (isChecked) {
                    owner.poiFilterViewModel.publicAreaFilter.value = false
                } else if (!owner.areaPublicSwitch.isChecked) {
                    owner.poiFilterViewModel.publicAreaFilter.value = null
                }
            }
            else -> {
                // The partner switch drops its own listener before writing. The observer's partner
                // branch attaches one again after it sets isChecked.
                owner.partnerSwitch.setOnCheckedChangeListener(null)
                owner.poiFilterViewModel.locationActivated.value = isChecked
            }
        }
    }
}
