/*
 * Shows the cart footer row: a checkbox filled from a CartCheckboxItemModel and a link that calls
 * the listener's footerClick. Toggling the box goes through CheckedChangeHandler kind 0, which
 * sets the view model's isLoggedIn.
 */
package app.booking.handlers

import fr.pritadex.myairport.R

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.recycler.InflatedViewHolder
import shopping.cart.CartCheckboxItemModel
import shopping.cart.CartItem

class FooterViewHolder(
    parent: ViewGroup,
    val onFooterListener: OnProductListener
) : InflatedViewHolder<CartItem>(
    R.layout.item_shopping_cart_footer, parent
) {

    val checkBox: CheckBox = itemView.findViewById(R.id.cb_customer_connected)

    init {
        itemView.findViewById<TextView>(R.id.web_nav).setOnClickListener {
            onFooterListener.footerClick()
        }
    }

    override fun bind(data: CartItem) {
        this.item = data
        data as CartCheckboxItemModel
        checkBox.let {
            // The listener is detached while the state is restored so a recycled row does not
            // write isLoggedIn, then reattached.
            it.setOnCheckedChangeListener(null)
            it.isChecked = data.isChecked
            it.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
        }
    }
}
