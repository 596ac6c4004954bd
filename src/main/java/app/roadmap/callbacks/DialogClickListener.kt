/*
 * Handles taps in the roadmap options sheet, choosing the action by the integer given at
 * construction. Codes 1 and 2 record a mode and then dismiss. Code 0 only dismisses, and any other
 * code opens a delete confirmation dialog without dismissing.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import android.view.View
import app.booking.ui.DispatchLambda
import app.ui.DialogHelper

class DialogClickListener : View.OnClickListener {
    private val owner: RoadmapOptionsDialog

    private val uiStateId: Int

    constructor(owner: RoadmapOptionsDialog, mode: Int) : super() {
        this.owner = owner
        this.uiStateId = mode
    }

    override fun onClick(v: View?) {
        when (uiStateId) {
            1 -> {
                // The mode is set before dismiss() so that the owner's onDismiss can publish it as
                // a fragment result.
                owner.selectedMode = RoadmapOptionsMode.ADD_TO_CALENDAR
                owner.dismiss()
            }
            2 -> {
                owner.selectedMode = RoadmapOptionsMode.SHARE
                owner.dismiss()
            }
            0 -> {
                owner.dismiss()
            }
            else -> {
                // If the fragment has no context, no dialog is shown and the tap does nothing.
                owner.context?.let {
                    DialogHelper.showMessageDialog(it, R.string.roadmap_delete_dialog_title, R.string.roadmap_delete_dialog_message, DispatchLambda(owner, 18))
                }
            }
        }
    }
}
