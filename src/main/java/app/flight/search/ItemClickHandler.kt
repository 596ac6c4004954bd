/*
 * Forwards a clicked filter row to FilterDialogFragment.selectFilter for the owner dialog; every
 * mode takes that same path.
 */
package app.flight.search

import android.view.View
import app.callback.ItemCallback
import app.flightsearch.FilterItem

class ItemClickHandler(
    private val owner: FilterDialogFragment,
    private val mode: Int
) : ItemCallback<Any?>() {

    override fun onItemClick(view: View, value: Any?) {
        when (mode) {
            0 -> run {
                // The value must be a FilterItem; a null or any other value makes the cast throw
                // before let runs.
                when (mode) { 0 -> (value as FilterItem) ?.let { FilterDialogFragment.selectFilter(owner, it) } else -> (value as FilterItem) ?.let { FilterDialogFragment.selectFilter(owner, it) } }
            }
            else -> run {
                when (mode) { 0 -> (value as FilterItem) ?.let { FilterDialogFragment.selectFilter(owner, it) } else -> (value as FilterItem) ?.let { FilterDialogFragment.selectFilter(owner, it) } }
            }
        }
    }
}
