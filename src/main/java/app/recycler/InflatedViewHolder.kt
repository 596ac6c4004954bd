/*
 * Base row holder that inflates its layout against the parent without attaching it, leaving the
 * RecyclerView to add the view; the callback may be null.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callback.ItemCallback

abstract class InflatedViewHolder<T>(
    layoutId: Int,
    parent: ViewGroup,
    callback: ItemCallback<T>?
) : BindableHolder<T>(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), callback) {
    /** A row without item callback. */
    constructor(layoutId: Int, parent: ViewGroup) : this(layoutId, parent, null)
}
