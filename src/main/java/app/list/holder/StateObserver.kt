/*
 * Applies values from the history screen's live data to that fragment's display mode container or
 * list adapter, choosing the handling by kind as noted on the class.
 */
package app.list.holder

import fr.pritadex.myairport.R

import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import app.ui.DialogHelper

// kind 0: display mode, 1: order list, other: display mode that shows an error dialog on failure
class StateObserver(val fragment: OrdersHistoryFragment, val kind: Int) : Function1<Any?, Unit> {

    fun onDisplayModeChanged(displayMode: DisplayMode) {
        when (this.kind) {
            0 -> {
                this.fragment.displayModeContainer.setDisplayMode(displayMode)
            }
            else -> {
                // Banner and close events are not shown directly. The container is reset with
                // ClearErrorEvent and an info dialog shows error_not_found instead, while display
                // modes other than these four are ignored in this branch.
                if ((displayMode is BannerInitEvent) || (displayMode is CloseScreenEvent)) {
                    this.fragment.displayModeContainer.setDisplayMode(ClearErrorEvent(null))
                    val context = fragment.context
                    if (context != null) {
                        DialogHelper.showInfoDialog(context, 0, R.string.error_not_found)
                    }
                } else if ((displayMode is LoadingEvent) || (displayMode is ClearErrorEvent)) {
                    this.fragment.displayModeContainer.setDisplayMode(displayMode)
                }
            }
        }
    }

    override fun invoke(obj: Any?) {
        when (this.kind) {
            0 -> onDisplayModeChanged(obj as DisplayMode)
            1 -> {
                // A value that is not a list throws ClassCastException here; the element cast
                // below is unchecked.
                val list = obj as List<*>
                this.fragment.adapter.submitItems(list as List<Any>, true)
            }
            else -> onDisplayModeChanged(obj as DisplayMode)
        }
    }
}
