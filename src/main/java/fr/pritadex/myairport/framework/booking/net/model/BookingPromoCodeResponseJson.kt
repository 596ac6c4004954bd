package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * isValid is nullable, so an absent value (null) differs from false.
 */
@Keep
data class BookingPromoCodeResponseJson(
        @field:b_2("PromoDiscountTTC")
        var promoDiscountTTC: Float? = null,

        @field:b_2("TotalTTC")
        var totalTTC: Float? = null,

        @field:b_2("IsValid")
        var isValid: Boolean? = null)
