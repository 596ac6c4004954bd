/*
 * Gson model of one product's price breakdown, matched to a product by productId; each amount is a
 * nullable Double that defaults to null.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingProductPriceJson(
        @field:SerializedName("ProductId")
        var productId: String? = null,

        @field:SerializedName("PUT")
        var puT: Double? = null,

        @field:SerializedName("Fee")
        var fee: Double? = null,

        @field:SerializedName("PTTC")
        var pTTC: Double? = null,

        @field:SerializedName("PTTCDiscount")
        var pTTCDiscount: Double? = null,

        @field:SerializedName("Discount")
        var discount: Double? = null
)
