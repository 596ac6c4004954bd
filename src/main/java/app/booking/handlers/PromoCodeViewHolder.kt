package app.booking.handlers

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.recycler.InflatedViewHolder
import shopping.cart.CartItem

class PromoCodeViewHolder(parent: ViewGroup, onPromoCodeListener: OnProductListener) : InflatedViewHolder<CartItem>(2114388126, parent, null) {
    val code: TextView = itemView.findViewById(2114322955)

    companion object {}

    init {
        // The click listener is built once per holder with type 1 and gets the holder itself, not
        // bound data.
        val applyButton: Button = itemView.findViewById(2114322953)
        applyButton.setOnClickListener(CartClickListener(1, this, onPromoCodeListener))
    }
}
