/*
 * Holds everything known about one flight in a single value that Android can pass between
 * components inside a Parcel. Only compositeKey is required, and every other field defaults to
 * null, so callers fill in just what they have. boardingGate is the one var; because data-class
 * equality and hashCode include it, reassigning it changes the hash of any copy already stored in
 * a hash-based collection.
 */
package fr.pritadex.myairport.app_flight.model

import android.os.Parcelable
import androidx.annotation.Keep
import java.time.OffsetDateTime
import kotlinx.parcelize.Parcelize

/**
 * Keep tells the code shrinker to retain this class. Parcelize generates the Parcel writing and
 * the CREATOR from the primary constructor's properties, so changing those properties changes the
 * parcel layout.
 */
@Keep
@Parcelize
data class FlightDetailsModel(
    val compositeKey : String,
    val flightName: String? = null,
    val departureIataCode: String? = null,
    val arrivalIataCode: String? = null,
    val departureAirportName: String? = null,
    val arrivalAirportName: String? = null,
    val statusLabel: String? = null,
    val airlineName: String? = null,
    val airlineCode: String? = null,
    val airlinePhone: String? = null,
    val planeType: String? = null,
    val isArrival: Boolean? = null,
    var boardingGate: String? = null,
    val exitGate : String? = null,
    val checkingArea : String? = null,
    val luggageDeliveryGate : String? = null,
    val luggageStatus : String? = null,
    val luggageDeliveryBeginningDate : Long ?= null,
    val luggageDeliveryArrivalDate : Long ?= null,
    val delayLuggageDelivery : Long ?= null,
    val terminalLongName: String?=null,
    val terminalCode: String?=null,
    val departureDateTime: OffsetDateTime? = null,
    val arrivalDateTime: OffsetDateTime? = null,
    val isDepartureTimeAvailable: Boolean? = null,
    val isArrivalTimeAvailable: Boolean? = null,
    val shareLink : String? = null,
    val poiTerminalId : String? = null,
    val statusName : String? = null,
    val checkInPoiId : String? = null,
    val boardingPoiId : String? = null,
) : Parcelable
