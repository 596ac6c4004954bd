package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Both default to null, so rating and url can be absent independently.
 */
@Keep
data class ParkingAverageRatingJson(
    @b_2("AvgRate")
    var averageRating: Float? = null,
    @b_2("AvisVerifiesUrl")
    var url: String? = null
)
