/*
 * Holds a static placeholder row in the ratings list; it only inflates a layout and binds nothing.
 */
package app.main.list

import fr.pritadex.myairport.R

import android.view.ViewGroup
import app.callback.ItemCallback
import app.recycler.InflatedViewHolder

class ParkingRatingPlaceholderViewHolder(
    type: Int, group: ViewGroup, itemCallback: ItemCallback<Any>?,
) : InflatedViewHolder<Any>(type, group, itemCallback) {

    /**
     * The type decides the first argument. Types 1 and 2 pass fixed integers, and any other type,
     * such as the adapter's 0, uses the placeholder item layout. No item callback is attached.
     */
    constructor(parent: ViewGroup, type: Int) : this(
        when (type) {
            1 -> 2114388121
            2 -> 2114388129
            else -> R.layout.view_holder_parking_rating_item_placeholder
        },
        parent,
        null
    )

    /** The placeholder layouts are static: nothing to bind. */
    override fun bind(data: Any) {
    }
}
