/*
 * Routes clicks in the filter sheet: mode 0 dismisses the sheet, and any other mode reveals the
 * option containers.
 */
package app.poi.ui

import android.view.View

class ClickListener(
    val fragment: PoiFilterDialogFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.dismiss()
            1 -> {
                fragment.showAreaContainers()
            }

            else -> {
                fragment.showAreaContainers()
            }
        }
    }
}
