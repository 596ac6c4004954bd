package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON model of a benefit attached to a booking order.
 */
@Keep
data class BookingOrderBenefitJson(
    @field:SerializedName("Id")
    var id: String? = null,

    @field:SerializedName("Code")
    var code: String? = null,

    @field:SerializedName("Libelle")
    var label: String? = null
)
