package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * All fields default to null; readers must handle any value being absent.
 */
@Keep
data class ParkingAddToCartResultJson(
    @b_2("Available")
    var available: Int? = null,
    @b_2("ProductId")
    var productId: String? = null,
    @b_2("Distance")
    var distance: String? = null,
    @b_2("OrderLineId")
    var orderLineId: String? = null,
    @b_2("OrderId")
    var orderId: String? = null
)
