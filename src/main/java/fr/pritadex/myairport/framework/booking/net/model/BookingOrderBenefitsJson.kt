package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON model of the benefits of a booking order, with its total and its order lines.
 */
@Keep
data class BookingOrderBenefitsJson(
    @field:SerializedName("OrderId")
    var orderId: String? = null,

    @field:SerializedName("TotalTTC")
    var totalTTC: Float? = null,

    @field:SerializedName("OrderLines")
    var orderLinesBenefits: List<BookingOrderLineBenefitsJson>? = null
)
