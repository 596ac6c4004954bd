package app.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Follows a sheet that opened collapsed: once expanded its toolbar title is styled, once hidden
 * the sheet is dismissed.
 */
class SheetCallback(
    val fragment: ToolbarSheetFragment,
    val kind: Int
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> fragment.styleToolbarTitle()
            BottomSheetBehavior.STATE_HIDDEN -> fragment.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
