/*
 * Gson request body for paying an order: each backing field is written under the capitalized JSON
 * key its annotation names.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every property except phoneNumber has no default and must be passed at construction.
 */
@Keep
data class BookingPayCartRequestJson(
        @field:SerializedName("OrderId")
        var orderId: String,

        @field:SerializedName("Amount")
        var amount: Float,

        @field:SerializedName("IsUsingBurnablePoints")
        var isUsingBurnablePoints: Boolean,

        @field:SerializedName("PhoneNumber")
        var phoneNumber: String? = null,

        @field:SerializedName("SavePhoneInProfile")
        var savePhoneInProfile: Boolean)
