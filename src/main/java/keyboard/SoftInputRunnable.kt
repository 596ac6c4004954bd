/*
 * Runs one of several show or expand actions on a UI target, chosen by an int mode, so it can be
 * posted as a Runnable. The target's type must match the mode: a View, SearchPanel,
 * ExpandablePanel or FlightResultsAdapter, and an Activity for any other mode. A mismatch throws
 * ClassCastException.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import compat.ContextHelper
import flights.FlightResultsAdapter
import insets.InsetsHelper
import panel.ExpandablePanel
import panel.ScrollHandler
import search.SearchPanel

class SoftInputRunnable(
    val target: Any,
    val mode: Int,
    val show: Boolean
) : Runnable {
    override fun run() {
        when (mode) {
            MODE_INSETS_CONTROLLER -> {
                val view = target as View
                // With show false no insets controller is fetched, so the InputMethodManager path
                // runs. That path also runs when the helper returns null.
                val insetsController = if (show) InsetsHelper.getInsetsController(view) else null
                if (insetsController != null) {
                    insetsController.impl.show()
                } else {
                    val imm = ContextHelper.getSystemService(
                        view.context,
                        InputMethodManager::class.java
                    )
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }

            MODE_SEARCH_PANEL -> (target as SearchPanel).controller.setExpanded(show)
            MODE_EXPANDABLE_PANEL -> (target as ExpandablePanel).controller.setExpanded(show)
            MODE_SCROLL_HANDLER -> {
                // Stores the requested state first. Only when the handler has started does it
                // clear every pending callback and message on that handler, then repost the task
                // if pending, restarting a 300000 ms (five minute) delay.
                val scrollHandler = (target as FlightResultsAdapter).scrollHandler as ScrollHandler
                scrollHandler.pending = show
                if (scrollHandler.started) {
                    scrollHandler.handler.removeCallbacksAndMessages(null)
                    if (scrollHandler.pending) {
                        scrollHandler.handler.postDelayed(scrollHandler.task, 300000L)
                    }
                }
            }

            else -> {
                val activity = target as Activity
                // selectAll runs only when show is true and the focused view is an EditText. The
                // keyboard request below runs whenever any view has focus, whatever show is.
                val inputField: EditText? = if (show) {
                    activity.currentFocus as? EditText
                } else {
                    null
                }
                if (inputField != null) {
                    inputField.selectAll()
                }
                val focus = activity.currentFocus
                if (focus != null) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    companion object {
        const val MODE_INSETS_CONTROLLER: Int = 0

        const val MODE_SCROLL_HANDLER: Int = 2
        const val MODE_EXPANDABLE_PANEL: Int = 1
        const val MODE_SEARCH_PANEL: Int = 3
    }
}
