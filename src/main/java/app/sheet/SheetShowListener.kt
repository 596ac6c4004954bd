/*
 * Finishes setting up a bottom sheet once its dialog is showing: the fragment binds its views, the
 * peek height follows the sheet's laid-out height, and the sheet either expands at once or starts
 * collapsed with a state callback.
 */
package app.sheet

import android.content.DialogInterface
import app.cache.mapping.isGreaterThan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowListener(
    val fragment: ToolbarSheetFragment,
    val dialog: BottomSheetDialog,
) : DialogInterface.OnShowListener {
    
    override fun onShow(di: DialogInterface) {
        // bindViews must come first because it assigns bottomSheet, which the lines below read,
        // and an unset lateinit would throw.
        fragment.bindViews(dialog)
        fragment.onDialogShown()
        
        val behavior = BottomSheetBehavior.from(fragment.bottomSheet)
        behavior.isHideable = true
        behavior.skipCollapsed = false
        
        // With the peek height equal to the sheet's height, the collapsed state shows the whole
        // sheet.
        val height = fragment.bottomSheet.height
        if (height.isGreaterThan(0) == true) {
            behavior.peekHeight = height
        }
        
        // Either open fully right away, or start collapsed and follow the sheet's state changes
        if (fragment.isExpandedOnShow()) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            fragment.styleToolbarTitle()
        } else {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            behavior.addBottomSheetCallback(
                SheetCallback(fragment, 2)
            )
        }
    }
}
