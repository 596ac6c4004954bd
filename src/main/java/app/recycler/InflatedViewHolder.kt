package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import listeners.ItemCallback

/**
 * The row is inflated without attaching, for RecyclerView to add; callback may be null.
 */
abstract class InflatedViewHolder(
    layoutId: Int,
    parent: ViewGroup,
    callback: ItemCallback?
) : BindableHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), callback)
