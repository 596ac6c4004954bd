/*
 * Handles clicks in the filter dialog: kind 0 dismisses it, and kind 1 or any other kind calls
 * onFilterButtonClicked.
 */
package app.poi.ui

import android.view.View

class PoiDetailsClickListener(
    private val owner: PoiFilterDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.dismiss()
            1 -> owner.onFilterButtonClicked()
            else -> owner.onFilterButtonClicked()
        }
    }
}
