package app.callback

import android.view.View

/**
 * Told when a list row is clicked, with the row's view and item.
 */
abstract class ItemCallback<in T> {

    abstract fun onItemClick(view: View, item: T)
}
