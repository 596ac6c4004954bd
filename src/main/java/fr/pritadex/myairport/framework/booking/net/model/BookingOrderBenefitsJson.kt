package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON model of the benefits of a booking order, with its total and its order lines.
 */
@Keep
data class BookingOrderBenefitsJson(
    @field:JsonKey("OrderId")
    var orderId: String? = null,

    @field:JsonKey("TotalTTC")
    var totalTTC: Float? = null,

    @field:JsonKey("OrderLines")
    var orderLinesBenefits: List<BookingOrderLineBenefitsJson>? = null
)
