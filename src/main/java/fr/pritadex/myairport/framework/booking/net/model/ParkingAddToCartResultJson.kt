/*
 * Holds the reply to an add-to-cart call, filled by Gson; any key missing from the response leaves
 * its property null.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingAddToCartResultJson(
    @SerializedName("Available")
    var available: Int? = null,
    @SerializedName("ProductId")
    var productId: String? = null,
    @SerializedName("Distance")
    var distance: String? = null,
    @SerializedName("OrderLineId")
    var orderLineId: String? = null,
    @SerializedName("OrderId")
    var orderId: String? = null
)
