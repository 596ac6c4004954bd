/*
 * Holds a parking's average rating and the maximum rate it is measured against.
 */
package fr.pritadex.myairport.app_main.booking.parking.model

import androidx.annotation.Keep

@Keep
data class ParkingAverageRatingModel(val averageRating: Float, val rateMax: Int)
