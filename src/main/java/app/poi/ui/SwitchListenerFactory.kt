/*
 * Maps a mode to the matching AreaSwitchListener: 0 and 1 keep their mode, and any other value
 * becomes 2, the partner switch. PoiFilterDialogFragment calls it lazily, once per switch.
 */
package app.poi.ui

import android.widget.CompoundButton

class SwitchListenerFactory(
    val fragment: PoiFilterDialogFragment,
    val mode: Int
) : () -> CompoundButton.OnCheckedChangeListener {

    override fun invoke(): CompoundButton.OnCheckedChangeListener {
        return when (mode) {
            0 -> AreaSwitchListener(
                fragment,
                0
            )

            1 -> AreaSwitchListener(
                fragment,
                1
            )

            else -> AreaSwitchListener(
                fragment,
                2
            )
        }
    }
}
