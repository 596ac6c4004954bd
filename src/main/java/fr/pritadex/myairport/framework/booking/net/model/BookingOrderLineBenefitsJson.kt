package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class BookingOrderLineBenefitsJson(
    @field:b_2("OrderlineId")
    var orderLineId: String? = null,
    @field:b_2("ProductName")
    var productName: String? = null,
    @field:b_2("PUTTC")
    var puTTC: Float? = null,
    @field:b_2("SetupFeeTTC")
    var setupFeeTTC: Float? = null,
    @field:b_2("Avantages")
    var benefits: List<BookingOrderBenefitJson>? = null,
)
