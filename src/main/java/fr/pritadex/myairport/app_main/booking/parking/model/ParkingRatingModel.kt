/*
 * Holds one parking review as a RatingItem; every field except the required scale maximum may be
 * null.
 */
package fr.pritadex.myairport.app_main.booking.parking.model

import app.parking.RatingItem
import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class ParkingRatingModel(
    val fullName: String? = null,
    val reviewDate: OffsetDateTime? = null,
    val rate: Float? = null,
    val rateMax: Int,
    val review: String? = null
) : RatingItem
