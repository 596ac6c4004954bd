/*
 * Pushes view-model filter values into PoiFilterDialogFragment's switches. Mode 0 handles isPublic
 * for the two area switches, and any other mode handles isLoyalty for the partner switch. Each
 * branch removes the switch listeners, sets the checked state, then reattaches the fragment's
 * lazily built listeners, so an update never loops back through AreaSwitchListener.
 */
package app.poi.ui

import android.widget.CompoundButton

class SwitchStateObserver(
    val fragment: PoiFilterDialogFragment,
    val mode: Int
) : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        when (mode) {
            0 -> {
                // listeners are detached so that updating the switches does not write back
                fragment.areaPublicSwitch.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
                fragment.areaRestrictedSwitch.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
                // The area switches are never both on. For example, false gives public off and
                // restricted on, while null turns both off.
                when (value) {
                    true -> {
                        fragment.areaPublicSwitch.isChecked = true
                        fragment.areaRestrictedSwitch.isChecked = false
                    }

                    false -> {
                        fragment.areaPublicSwitch.isChecked = false
                        fragment.areaRestrictedSwitch.isChecked = true
                    }

                    null -> {
                        fragment.areaPublicSwitch.isChecked = false
                        fragment.areaRestrictedSwitch.isChecked = false
                    }
                }
                // The first observation also creates the lazy listeners. After this, user toggles
                // reach AreaSwitchListener again.
                fragment.areaPublicSwitch.setOnCheckedChangeListener(fragment.areaPublicListener)
                fragment.areaRestrictedSwitch.setOnCheckedChangeListener(fragment.areaRestrictedListener)
            }

            else -> {
                // A null isLoyalty throws here. The listener is detached while the switch is set,
                // so setting it does not write back.
                fragment.partnerSwitch.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
                fragment.partnerSwitch.isChecked = value!!
                // The partner listener is restored here, including after AreaSwitchListener mode 2
                // has removed it.
                fragment.partnerSwitch.setOnCheckedChangeListener(fragment.partnerListener)
            }
        }
    }
}
