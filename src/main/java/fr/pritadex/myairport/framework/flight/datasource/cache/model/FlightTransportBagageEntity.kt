/*
 * Holds one flight's cached record as flat nullable values, each defaulting to null, so a record
 * can be built from any subset of fields.
 */
package fr.pritadex.myairport.framework.flight.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class FlightTransportBagageEntity(
    val compositeKey: String? = null,
    val airportCode: String? = null,
    val platformId: Int?= null,
    val flightDateTime: String? = null,
    val flightNumber: String? = null,
    val departureCity: String? = null,
    val arrivalCity: String? = null,
    val terminalCode: String? = null,
    val isArrival: Boolean? = null,
    val terminalLongName: String? = null,
    val departureDate: String? = null,
    val arrivalDate: String? = null,
    val airlineName: String? = null,
    )
