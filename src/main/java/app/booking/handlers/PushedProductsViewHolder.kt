/*
 * Binds a pushed products row by recording the cart item and then treating the row view itself as
 * a BookingPushedProductsWidget.
 */
package app.booking.handlers

import android.view.View
import app.callback.ItemCallback
import app.recycler.BindableHolder
import fr.pritadex.myairport.app_main.booking.shopping.ui.BookingPushedProductsWidget
import shopping.cart.CartItem

class PushedProductsViewHolder(view: View, listener: ItemCallback<CartItem>?) : BindableHolder<CartItem>(view, listener) {
    override fun bind(data: CartItem) {
        item = data

        // itemView must be that widget, otherwise this cast throws ClassCastException.
        val widget = itemView as BookingPushedProductsWidget
        // binding always ends with a NullPointerException here
        throw NullPointerException()
    }
}
