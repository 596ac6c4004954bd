/*
 * Gson model of one product: every property is nullable and defaults to null, so a key missing
 * from the JSON leaves its property null.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingProductJson(
        @field:SerializedName("ProductId")
        var productId: String? = null,

        @field:SerializedName("ShortName")
        var shortName: String? = null,

        @field:SerializedName("Name")
        var name: String? = null,

        @field:SerializedName("PUTTC")
        var puTTC: Double? = null
)
