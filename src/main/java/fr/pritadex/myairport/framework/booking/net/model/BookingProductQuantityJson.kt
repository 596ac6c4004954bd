package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Both dates are plain nullable strings, and this class never checks or parses their format.
 */
@Keep
data class BookingProductQuantityJson(
        @field:b_2("ProductId")
        var productId: String? = null,

        @field:b_2("Quantity")
        var quantity: Int? = null,

        @field:b_2("BeginDate")
        var startDate: String? = null,

        @field:b_2("EndDate")
        var endDate: String? = null
)
