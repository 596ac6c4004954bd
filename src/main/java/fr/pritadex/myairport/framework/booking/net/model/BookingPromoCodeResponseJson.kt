/*
 * Gson model of the reply to a promo code check: a validity flag plus discount and total amounts,
 * each left null when its key is absent.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingPromoCodeResponseJson(
        @field:SerializedName("PromoDiscountTTC")
        var promoDiscountTTC: Float? = null,

        @field:SerializedName("TotalTTC")
        var totalTTC: Float? = null,

        @field:SerializedName("IsValid")
        var isValid: Boolean? = null)
