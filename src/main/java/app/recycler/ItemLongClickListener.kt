package app.recycler

import android.view.View

class ItemLongClickListener(
    val holder: BindableHolder<*>,
    val itemView: View,
) : View.OnLongClickListener {

    override fun onLongClick( view: View): Boolean {
        // The click is consumed only when the holder has a model; its owner must then be set.
        if (holder.item == null) return false
        // Throws NullPointerException when a model is set but the owner is not.
        holder.itemCallback!!
        return true
    }
}
