package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every price part is a nullable Double defaulting to null, so callers must handle each one
 * missing.
 */
@Keep
data class BookingProductPriceJson(
        @field:b_2("ProductId")
        var productId: String? = null,

        @field:b_2("PUT")
        var puT: Double? = null,

        @field:b_2("Fee")
        var fee: Double? = null,

        @field:b_2("PTTC")
        var pTTC: Double? = null,

        @field:b_2("PTTCDiscount")
        var pTTCDiscount: Double? = null,

        @field:b_2("Discount")
        var discount: Double? = null
)
