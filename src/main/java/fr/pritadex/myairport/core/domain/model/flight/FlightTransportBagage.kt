/*
 * Mutable flight record whose fields are all nullable and default to null, so it can start empty.
 */
package fr.pritadex.myairport.core.domain.model.flight

import java.time.OffsetDateTime

/**
 * Generated equals compares all thirteen fields, nulls included.
 */
data class FlightTransportBagage(
    var compositeKey: String? = null,
    var airportCode: String? = null,
    var platformId: Int? = null,
    var flightDateTime: OffsetDateTime? = null,
    var flightNumber: String? = null,
    var departureCity: String? = null,
    var arrivalCity: String? = null,
    var terminalCode: String? = null,
    var isArrival: Boolean? = null,
    var terminalLongName: String? = null,
    var departureDate: OffsetDateTime? = null,
    var arrivalDate: OffsetDateTime? = null,
    var airlineName: String? = null
)
