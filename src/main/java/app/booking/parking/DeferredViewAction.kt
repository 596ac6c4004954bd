/*
 * Runs one of four deferred UI steps on a target chosen by the action code: popping the navigation
 * back stack, re-laying out an indicator's selector, snapping a WheelView onto an item once
 * scrolling stops, or sizing a bottom sheet's peek height. The target is cast to the type its
 * action needs, so a mismatched pair throws ClassCastException.
 */
package app.booking.parking

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.solvera.ui.SanitaryCategoryDialogFragment
import app.ui.callbacks.WheelScrollRunnable
import app.cache.mapping.isGreaterThan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.pritadex.myairport.app_main.common.ui.ItemActiveIndicator
import fr.pritadex.myairport.app_main.common.ui.WheelView

class DeferredViewAction(private val target: Any, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                (target as Fragment).findNavController().popBackStack(2114322501, false)
            }
            1 -> {
                val indicator = target as ItemActiveIndicator
                indicator.selector.requestLayout()
            }
            2 -> {
                val view = target as WheelView
                val scrollY = view.scrollY
                val savedScrollY = view.savedScrollY
                // Scrolling has stopped once the position no longer changes between checks
                if (savedScrollY - scrollY == 0) {
                    val itemHeight = view.itemHeight
                    // Example with itemHeight 40: savedScrollY 110 gives remainder 30 and index 2.
                    // Because 30 > 20, mode 0 is posted. At 100, remainder 20 is not above half,
                    // so mode 1 is posted.
                    val remainder = savedScrollY % itemHeight
                    val index = savedScrollY / itemHeight
                    if (remainder == 0) {
                        // Already aligned, so the selection is the row index shifted by the view's
                        // offset.
                        view.selectedPosition = index + view.offset
                    } else if (remainder > itemHeight / 2) {
                        view.post(WheelScrollRunnable(view, remainder, index, 0))
                    } else {
                        view.post(WheelScrollRunnable(view, remainder, index, 1))
                    }
                } else {
                    // Still moving: store the current position and check again after settleDelay,
                    // until two checks match.
                    view.savedScrollY = view.scrollY
                    view.postDelayed(view.settleRunnable, view.settleDelay.toLong())
                }
            }
            3 -> {
                val fragment = target as SanitaryCategoryDialogFragment
                val behavior = BottomSheetBehavior.from(fragment.bottomSheetView())
                val height = fragment.bottomSheetView().height
                // A null result counts as false, so the peek height stays unchanged until the
                // sheet has a positive measured height.
                if (isGreaterThan(height, 0) == true) {
                    behavior.peekHeight = height
                }
            }
        }
    }
}
