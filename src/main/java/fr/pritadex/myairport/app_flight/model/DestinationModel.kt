/*
 * Mutable Parcelable destination entry whose IATA code, name and country all default to null.
 */
package fr.pritadex.myairport.app_flight.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DestinationModel(
    var iataCode: String? = null,
    var name: String? = null,
    var country: String? = null
): Parcelable
