/*
 * Parcelable pair of a required, mutable IATA code and an optional name.
 */
package fr.pritadex.myairport.app_flight.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AirlineLightModel(
    var iataCode: String,
    var name: String? = null

): Parcelable
