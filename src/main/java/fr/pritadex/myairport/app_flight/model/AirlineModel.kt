/*
 * Immutable Parcelable airline record in which only iataCode is required. Address, phone, logo and
 * destination fields default to null, and destinations may hold a nested list of DestinationModel.
 */
package fr.pritadex.myairport.app_flight.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AirlineModel(
    val iataCode: String,
    val name: String? = null,
    val logoURL: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postCode: String? = null,
    val infoPhoneNumber: String? = null,
    val bookingPhoneNumber: String? = null,
    val destinations: List<DestinationModel>? = null
): Parcelable
