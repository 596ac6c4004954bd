package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON model of a benefit attached to a booking order.
 */
@Keep
data class BookingOrderBenefitJson(
    @field:JsonKey("Id")
    var id: String? = null,

    @field:JsonKey("Code")
    var code: String? = null,

    @field:JsonKey("Libelle")
    var label: String? = null
)
