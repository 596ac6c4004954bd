/*
 * Cart entry wrapping one BookingOrderLine so it can be listed as a CartItem.
 */
package shopping.cart

import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

data class ShoppingCartProductItemModel(
    val orderLine: BookingOrderLine
): CartItem
