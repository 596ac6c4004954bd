package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * All fields default to null, which gives a no-argument constructor, and absent values stay null.
 */
@Keep
data class BookingProductJson(
        @field:b_2("ProductId")
        var productId: String? = null,

        @field:b_2("ShortName")
        var shortName: String? = null,

        @field:b_2("Name")
        var name: String? = null,

        @field:b_2("PUTTC")
        var puTTC: Double? = null
)
