/*
 * Binds one product line of the shopping cart to a row: titles, a formatted total, an optional
 * setup fee, an optional line code and HTML additional info. The constructor attaches
 * ProductClickListener2 instances that read the holder's item back at click time, so clicks only
 * act after bind has stored an item. Each section of bind sets visibility both ways, so a recycled
 * row never keeps an earlier line's state.
 */
package app.booking.handlers

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.recycler.InflatedViewHolder
import app.text.HtmlUtils
import app.ui.TextViewUtils
import com.google.android.material.button.MaterialButton
import shopping.cart.CartItem
import shopping.cart.ShoppingCartProductItemModel

class BookingOrderLineViewHolder(parent: ViewGroup, onProductListener: OnProductListener) : InflatedViewHolder<CartItem>(2114388125, parent, null) {
    val title: TextView = itemView.findViewById(2114323115)

    val subtitle: TextView = itemView.findViewById(2114323090)

    val location: TextView = itemView.findViewById(2114322720)

    val orderLineCodeLayout: TextView = itemView.findViewById(2114322433)

    val orderLineCode: TextView = itemView.findViewById(2114322432)

    val additionalInfos: TextView = itemView.findViewById(2114322695)

    val setupFeeLayout: TextView = itemView.findViewById(2114322631)

    val setupFee: TextView = itemView.findViewById(2114322630)

    val totalTTC: TextView = itemView.findViewById(2114322884)

    init {
        val sccButton: MaterialButton = itemView.findViewById(2114322581)
        // Type 0 makes a tap on the whole row open the line's detail page; type 1 on the button
        // shows a message dialog.
        itemView.setOnClickListener(ProductClickListener2(this, onProductListener, 0))
        sccButton.setOnClickListener(ProductClickListener2(this, onProductListener, 1))
    }

    override fun bind(data: CartItem) {
        item = data
        // Only ShoppingCartProductItemModel is expected; any other CartItem makes this cast throw
        // ClassCastException.
        val orderLine = (data as ShoppingCartProductItemModel).orderLine
        TextViewUtils.setTextOrHide(title, orderLine.title)
        TextViewUtils.setTextOrHide(subtitle, orderLine.subtitle)
        TextViewUtils.setTextOrHide(location, orderLine.location)
        // The total and the setup fee use the same format string resource, filled with the float
        // amount.
        totalTTC.setText(itemView.context.getString(2131821347, orderLine.totalTTC))

        //set setup fee section
        val setupFeeTTC = orderLine.setupFeeTTC
        when (setupFeeTTC) {
            // A fee of exactly zero counts as none and hides both the label and the amount, while
            // 2.5f shows both.
            null, 0.0f -> {
                setupFeeLayout.setVisibility(View.GONE);
                setupFee.setVisibility(View.GONE);
            }

            else -> {
                setupFeeLayout.setVisibility(View.VISIBLE);
                setupFee.setVisibility(View.VISIBLE);
                setupFee.setText(itemView.context.getString(2131821347, orderLine.setupFeeTTC))
            }
        }
        //=================

        val code = orderLine.orderLineCode
        // Blank codes such as "  " are treated like null, and handle hides or shows the label and
        // value together.
        if (!code.isNullOrBlank()) {
            handle(true)
            orderLineCode.setText(orderLine.orderLineCode)
        } else {
            handle(false)
        }

        //render additional info
        val additionalInfo = orderLine.additionalInfo
        if (!additionalInfo.isNullOrEmpty()) {
            additionalInfos.visibility = View.VISIBLE;
            // The parts are joined with no separator and the three exact lowercase break spellings
            // are removed before HTML parsing, so ["A<br>", "B"] renders as "AB"; a list holding
            // only "" is non-empty and still shows the view.
            additionalInfos.text = HtmlUtils.fromHtml(
                orderLine.additionalInfo?.joinToString("")
                    ?.replace("<br />", "")
                    ?.replace("<br/>", "")
                    ?.replace("<br>", "")
                    .toString()
            )
        } else {
            additionalInfos.visibility = View.GONE;
        }
        ////////////////////////
    }

    private fun handle(visible: Boolean) {
        if (visible) {
            orderLineCodeLayout.visibility = View.VISIBLE
            orderLineCode.visibility = View.VISIBLE
        } else {
            orderLineCodeLayout.visibility = View.GONE
            orderLineCode.visibility = View.GONE
        }
    }

}
