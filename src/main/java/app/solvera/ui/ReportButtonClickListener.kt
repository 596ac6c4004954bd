/*
 * Handles the report screen's buttons, one action each: pick a terminal, pick a group, take a
 * photo or submit. Each picker action registers its SolveRaResultListener on the parent fragment
 * manager before showing the dialog, so the result reaches the matching action. Registering again
 * under the same request key replaces the earlier listener, and tying it to viewLifecycleOwner
 * drops it when the view is destroyed.
 */
package app.solvera.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.poi.ui.PoiTerminalDialogFragment
import app.sanitary.SubmitSolveRaLauncher
import app.startup2.ErrorHandler
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment
import kotlinx.coroutines.launch
import displaymode.LoadingEvent

class ReportButtonClickListener(
    private val fragment: SolveRaFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(data: View) {
        when(action) {
            0 -> {
                val key = SolveRaFragment.DEFAULT_STATE
                fragment.parentFragmentManager.setFragmentResultListener(
                    "key_poi_terminal",
                    fragment.viewLifecycleOwner,
                    SolveRaResultListener(fragment, 1)
                )
                // The current terminal's id, if there is one, is handed to the dialog as
                // "poi_terminal_id"; with no terminal the dialog gets no arguments.
                val poiTerminal = fragment.viewModel.flightNumberLiveData.value as ShoppingTerminalModel?
                var terminalId: Int? = null
                if (poiTerminal != null) {
                    terminalId = poiTerminal.id
                }
                val dialogFragment = PoiTerminalDialogFragment()
                if (terminalId != null) {
                    val bundle = Bundle()
                    bundle.putInt("poi_terminal_id", terminalId)
                    dialogFragment.arguments = bundle
                }
                dialogFragment.show(
                    fragment.parentFragmentManager, "PoiLocationTerminalFragment")
            }
            1 -> {
                val key = SolveRaFragment.DEFAULT_STATE
                // Action 0 of SolveRaResultListener handles the chosen group and opens the
                // category picker.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "key_group_category",
                    fragment.viewLifecycleOwner,
                    SolveRaResultListener(fragment, 0)
                )
                PointsDialogFragment().show(
                    fragment.parentFragmentManager, "SolveRaGroupCategoriesFragment")
            }
            2 -> {
                val key = SolveRaFragment.DEFAULT_STATE
                val activity = fragment.activity
                // The photo asks the camera permission only while the fragment is attached to an activity.
                if (activity != null) {
                    fragment.viewModel.launch(activity)
                }
            }
            else -> {
                val key = SolveRaFragment.DEFAULT_STATE
                val viewModel = fragment.viewModel
                val message = fragment.messageEditText.text
                // LoadingEvent is set before the launch, so the state changes at once. The
                // ErrorHandler context receives the same LiveData, and the message is whatever the
                // edit text holds at click time.
                viewModel.flightCategoriesLiveData.value = LoadingEvent()
                // Running in viewModelScope cancels the submission if the ViewModel is cleared.
                viewModel.viewModelScope.launch(
                    context = ErrorHandler(viewModel.flightCategoriesLiveData),
                    block = SubmitSolveRaLauncher(viewModel, message)
                )
            }
        }
    }
}
