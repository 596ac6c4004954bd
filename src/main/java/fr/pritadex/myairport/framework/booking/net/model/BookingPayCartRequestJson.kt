package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every field is required except phoneNumber, so skipping it means passing savePhoneInProfile by
 * name.
 */
@Keep
data class BookingPayCartRequestJson(
        @field:b_2("OrderId")
        var orderId: String,

        @field:b_2("Amount")
        var amount: Float,

        @field:b_2("IsUsingBurnablePoints")
        var isUsingBurnablePoints: Boolean,

        @field:b_2("PhoneNumber")
        var phoneNumber: String? = null,

        @field:b_2("SavePhoneInProfile")
        var savePhoneInProfile: Boolean)
