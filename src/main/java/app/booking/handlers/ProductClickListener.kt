/*
 * Handles clicks on a cart product row, using the mode given at construction. In mode 0 it opens
 * the order line's parking detail web page, titled with the product name.
 */
package app.booking.handlers

import android.view.View
import app.navigation.ActionRequest
import app.navigation.RouteLauncher
import shopping.cart.ShoppingCartProductItemModel

class ProductClickListener(
    private val holder: ProductViewHolder,
    private val productListener: OnHeaderListener,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            // Nothing happens if the holder has no item, if the listener's view has no context, or
            // if the order line has no parking detail URL.
            0 -> {
                val item: ShoppingCartProductItemModel? = holder.item as ShoppingCartProductItemModel?
                item?.let {
                    val context = productListener.view.context
                    context?.let {
                        val orderLine = item.orderLine
                        val url = orderLine.parkingDetailWebUrl

                        url?.let { RouteLauncher.navigate(ActionRequest(it, orderLine.productName), context) }
                    }
                }
            }

            else -> {
                val item: ShoppingCartProductItemModel? = holder.item as ShoppingCartProductItemModel?
            }
        }
    }
}
