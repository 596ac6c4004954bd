/*
 * Reacts to values published for the parking results screen, with one behaviour per variant chosen
 * at construction, so each instance expects one fixed value type and a wrong pairing fails on the
 * cast. Display modes go either to the error container, with an error dialog for anything other
 * than loading or clearing, or to the results container. Search criteria become a styled subtitle,
 * and lists are submitted to the fragment's adapter. Error flags raise an info dialog whose
 * dismissal runs ParkingActivityAction to pop the back stack.
 */
package app.main.list

import fr.pritadex.myairport.R

import app.cache.mapping.ButtonStyler
import displaymode.ClearErrorEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import displaymode.CloseScreenEvent
import dialog.ErrorDialog
import app.mapper.LoadMode
import app.parking.ParkingSearchModel
import app.text.StyledText
import app.ui.DialogHelper
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingResultsFragment

/**
 * Observer callbacks of [ParkingResultsFragment]; [variant] selects which one runs:
 * 0 and 4 apply a display mode, 1 shows the search criteria, 2 and 3 show an error
 * dialog and any other variant submits the result list.
 */
class ParkingResultsObserver(
    val fragment: ParkingResultsFragment,
    private val variant: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (variant) {
            0 -> applyDisplayMode(obj as DisplayMode)
            1 -> {
                val model = obj as ParkingSearchModel
                val context = fragment.context ?: return
                val tvResultCount = fragment.resultCountView
                val terminal = model.terminal
                // Looks up the LoadMode whose code equals the terminal's airport code. With no
                // terminal or no match the prefix is empty, so the subtitle starts directly with
                // the terminal name.
                val boolFluo = LoadMode.values().firstOrNull { it.code == terminal?.airportCode }
                val prefix = if (boolFluo != null) context.getString(boolFluo.labelRes) else ""
                val terminalName = terminal?.name
                tvResultCount.setText(
                    StyledText.from(
                        fragment.getString(
                            R.string.main_list_parking_search_results_subtitle_format,
                            prefix, terminalName,
                            ButtonStyler.formatDate(model.entryDate, context, false), ButtonStyler.formatTime(model.entryDate, context),
                            ButtonStyler.formatDate(model.exitDate, context, false), ButtonStyler.formatTime(model.exitDate, context)
                        )
                    )
                )
            }
            2 -> showRetryDialog(obj as Boolean)
            3 -> showRetryDialog(obj as Boolean)
            4 -> applyDisplayMode(obj as DisplayMode)
            else -> {
                // A null value is ignored, leaving the adapter's current items in place.
                @Suppress("UNCHECKED_CAST")
                val list = obj as List<Any>?
                list?.let { fragment.adapter.submitItems(it, true) }
            }
        }
    }

    private fun applyDisplayMode(displayMode: DisplayMode) {
        when (variant) {
            0 -> {
                when (displayMode) {
                    is LoadingEvent -> fragment.errorContainer.setDisplayMode(displayMode)
                    is ClearErrorEvent -> fragment.errorContainer.setDisplayMode(displayMode)
                    else -> {
                        // Any other mode first resets the container to a cleared state, then
                        // reports the failure in a dialog instead.
                        fragment.errorContainer.setDisplayMode(ClearErrorEvent(null))

                        // Only a CloseScreenEvent carries its own message; every other mode falls
                        // back to the generic unknown error text.
                        val errorText = fragment.getString((displayMode as? CloseScreenEvent)?.messageResId ?: R.string.error_unknown)
                        ErrorDialog.newInstance(errorText)
                            .show(fragment.parentFragmentManager, "DefaultErrorDialogFragment")
                    }
                }
            }
            else -> {
                fragment.resultsContainer.setDisplayMode(displayMode)
            }
        }
    }

    private fun showRetryDialog(cancellable: Boolean) {
        val context = fragment.context ?: return
        when (variant) {
            2 -> DialogHelper.showInfoDialog(context, R.string.common_error_send_title, R.string.common_error_send_content,
                onDismiss = ParkingActivityAction(fragment, 0)
            )
            else -> DialogHelper.showInfoDialog(context, R.string.common_error_send_title, R.string.common_error_unknown_date,
                onDismiss = ParkingActivityAction(fragment, 1)
            )
        }
    }
}
