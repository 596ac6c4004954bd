/*
 * Gson model of one booking order line, holding its product name, two price amounts and the list
 * of benefits attached to that line.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Every property defaults to null, so Gson leaves keys missing from the JSON as null instead of
 * failing.
 */
@Keep
data class BookingOrderLineBenefitsJson(
    @field:SerializedName("OrderlineId")
    var orderLineId: String? = null,
    @field:SerializedName("ProductName")
    var productName: String? = null,
    @field:SerializedName("PUTTC")
    var puTTC: Float? = null,
    @field:SerializedName("SetupFeeTTC")
    var setupFeeTTC: Float? = null,
    @field:SerializedName("Avantages")
    var benefits: List<BookingOrderBenefitJson>? = null,
)
