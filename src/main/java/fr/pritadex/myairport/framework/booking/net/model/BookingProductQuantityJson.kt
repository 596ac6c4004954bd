/*
 * Gson model that pairs a product id with a quantity and a begin/end date range.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * The dates stay raw strings, and the JSON key BeginDate maps to startDate.
 */
@Keep
data class BookingProductQuantityJson(
        @field:SerializedName("ProductId")
        var productId: String? = null,

        @field:SerializedName("Quantity")
        var quantity: Int? = null,

        @field:SerializedName("BeginDate")
        var startDate: String? = null,

        @field:SerializedName("EndDate")
        var endDate: String? = null
)
