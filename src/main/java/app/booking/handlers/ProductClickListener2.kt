/*
 * Handles the two clicks of a booking order line row, reading the holder's current item at click
 * time. Type 0 opens the line's parking detail URL titled with the product name; other types show
 * a message dialog whose action carries the fragment and the item. Nothing happens when no item is
 * bound or the listener's fragment has no context.
 */
package app.booking.handlers

import android.view.View
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2
import app.ui.DialogHelper
import shopping.cart.ShoppingCartProductItemModel

class ProductClickListener2(
    val holder: BookingOrderLineViewHolder,
    val listener: OnProductListener,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> holder.item?.let {
                val productItem = it as ShoppingCartProductItemModel
                listener.fragment.context?.let { context ->
                    val orderLine = productItem.orderLine
                    orderLine.parkingDetailWebUrl?.let { url ->
                        NavigationUtils2.navigate(ActionRequest(url, orderLine.productName), context)
                    }
                }
            }
            else -> holder.item?.let {
                val productItem = it as ShoppingCartProductItemModel
                val shoppingCartFragment = listener.fragment
                shoppingCartFragment.context?.let { context ->
                    DialogHelper.showMessageDialog(context, 2131821278, 2131821982, DeferredActionLambda(0, shoppingCartFragment, productItem))
                }
            }
        }
    }
}
