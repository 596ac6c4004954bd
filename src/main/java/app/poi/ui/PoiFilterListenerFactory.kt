/*
 * Builds a new PoiFilterSwitchListener on each call, passing kinds 0 and 1 through unchanged and
 * mapping every other kind to 2.
 */
package app.poi.ui

import android.widget.CompoundButton

class PoiFilterListenerFactory(
    private val owner: PoiFilterDialog,
    private val kind: Int,
) : () -> CompoundButton.OnCheckedChangeListener {
    override fun invoke(): CompoundButton.OnCheckedChangeListener {
        return when (kind) {
            0 -> PoiFilterSwitchListener(owner, 0)
            1 -> PoiFilterSwitchListener(owner, 1)
            else -> PoiFilterSwitchListener(owner, 2)
        }
    }
}
