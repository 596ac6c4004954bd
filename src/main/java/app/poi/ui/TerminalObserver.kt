/*
 * Reacts to view model emissions for the terminal picker, choosing its work from actionType. It
 * can submit a terminal list to one of the two adapters, show or hide the selected terminal area,
 * push a DisplayMode into its container, or show a dialog that leads to the app settings. Each
 * visibility change first ends any running transitions on the bottom sheet and then begins a
 * delayed one, so the change animates from the current state.
 */
package app.poi.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.transition.TransitionManager
import displaymode.ClearErrorEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

class TerminalObserver(
    val fragment: PoiTerminalDialogFragment,
    val actionType: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (actionType) {
            TerminalSubmitCDGToList -> {
                updateList(p1 as List<ShoppingTerminal>?)
            }

            TerminalSubmitORLYToList -> {
                updateList(p1 as List<ShoppingTerminal>?)
            }

            TerminalObserveAirportTerminal -> {
                // A null terminal clears the text and hides the container, and a non-null one
                // shows its name and the container. In both cases the container's display mode is
                // then reset with ClearErrorEvent.
                val terminal = p1 as ShoppingTerminal?
                if (terminal != null) {
                    fragment.airportTextView.text = terminal.name
                    TransitionManager.endTransitions(fragment.bottomSheet)
                    TransitionManager.beginDelayedTransition(fragment.bottomSheet, null)
                    fragment.selectedTerminalDisplayModeContainer.visibility = View.VISIBLE
                } else {
                    fragment.airportTextView.text = null
                    TransitionManager.endTransitions(fragment.bottomSheet)
                    TransitionManager.beginDelayedTransition(fragment.bottomSheet, null)
                    fragment.selectedTerminalDisplayModeContainer.visibility = View.GONE
                }
                fragment.selectedTerminalDisplayModeContainer.setDisplayMode(ClearErrorEvent(null))
            }

            TerminalObserveDisplayModeError -> {
                // A null emission throws a NullPointerException here.
                val mode = (p1 as DisplayMode?)!!
                TransitionManager.endTransitions(fragment.bottomSheet)
                TransitionManager.beginDelayedTransition(fragment.bottomSheet, null)
                fragment.selectedTerminalDisplayModeContainer.visibility = View.VISIBLE
                fragment.selectedTerminalDisplayModeContainer.setDisplayMode(mode)
            }

            else -> {
                // Reached for TerminalCloseAlertDialog and for any unknown code. It ignores the
                // emitted value and does nothing while the fragment is detached. Otherwise it
                // shows a non-cancelable dialog whose positive button uses the settings branch of
                // DialogButtonListener.
                fragment.activity?.let { activity ->
                    AlertDialog.Builder(activity, 0).let { builder ->
                        builder.setMessage(2131821917)
                        builder.setPositiveButton(
                            2131821651,
                            DialogButtonListener(fragment, activity, DialogButtonListener.SETTINGS_BTN_TYPE)
                        )
                        builder.setNegativeButton(2131821264, NegativeButtonListener())
                        builder.setIcon(android.R.drawable.ic_dialog_info)
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
            }
        }
    }

    /**
     * Branches on actionType again, so code 0 fills the cdg adapter and any other code fills the
     * orly one. A null list throws at the !!.
     */
    fun updateList(list: List<ShoppingTerminal>?) {
        when (actionType) {
            TerminalSubmitCDGToList -> {
                val adapter = fragment.cdgTerminalAdapter.value as TerminalListAdapter
                adapter.submitItems(list!!, true)
            }

            else -> {
                val adapter = fragment.orlyTerminalAdapter.value as TerminalListAdapter
                adapter.submitItems(list!!, true)
            }
        }
    }

    companion object {
        const val TerminalSubmitCDGToList = 0
        const val TerminalSubmitORLYToList = 1
        const val TerminalObserveAirportTerminal = 2
        const val TerminalObserveDisplayModeError = 3
        const val TerminalCloseAlertDialog = 4
    }
}
