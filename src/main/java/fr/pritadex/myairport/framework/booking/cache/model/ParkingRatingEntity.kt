/*
 * Holds a parking's average rating, which is never null, and an optional URL.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class ParkingRatingEntity(
    val averageRating: Float,
    val url: String?,
)
