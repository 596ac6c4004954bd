/*
 * Handles the picker's header and navigation buttons by clickType. A click either dismisses the
 * sheet, clears the selected terminal or requests the position, or it expands the sheet and shows
 * exactly one of the two terminal lists.
 */
package app.poi.ui

import android.view.View
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TerminalPickerClickListener(val fragment: PoiTerminalDialogFragment, val clickType: Int) : View.OnClickListener {

    companion object {
        const val nearestCloseClick = 0
        const val nearestBackClick = 1
        const val nearestGetPosition = 2
        const val terminalsCloseClick = 3
        const val terminalsBackClick = 4
    }

    override fun onClick(v: View?) {
        when (clickType) {
            nearestCloseClick -> {
                fragment.dismiss()
            }
            nearestBackClick -> {
                // Setting null makes the nearestLive observer clear the airport text and hide the
                // selected terminal container.
                fragment.poiLocationTerminalViewModel.nearestLive.value.setValue(null)
            }
            nearestGetPosition -> {
                fragment.requestLocation()
            }
            terminalsCloseClick -> {
                // Code 3 shows the cdg list and hides the orly one. Code 4 and any other value do
                // the reverse, and in every case the sheet is expanded first.
                BottomSheetBehavior.from(fragment.bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                TransitionManager.endTransitions(fragment.bottomSheet)
                TransitionManager.beginDelayedTransition(fragment.bottomSheet, null)
                fragment.cdgTerminalRecyclerView.visibility = View.VISIBLE
                fragment.orlyTerminalRecyclerView.visibility = View.GONE
            }
            else -> {
                BottomSheetBehavior.from(fragment.bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                TransitionManager.endTransitions(fragment.bottomSheet)
                TransitionManager.beginDelayedTransition(fragment.bottomSheet, null)
                fragment.cdgTerminalRecyclerView.visibility = View.GONE
                fragment.orlyTerminalRecyclerView.visibility = View.VISIBLE
            }
        }
    }
}
