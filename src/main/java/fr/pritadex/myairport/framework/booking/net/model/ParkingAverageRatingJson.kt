/*
 * Holds an average rating and an accompanying link, both null when the JSON omits them.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingAverageRatingJson(
    @SerializedName("AvgRate")
    var averageRating: Float? = null,
    @SerializedName("AvisVerifiesUrl")
    var url: String? = null
)
