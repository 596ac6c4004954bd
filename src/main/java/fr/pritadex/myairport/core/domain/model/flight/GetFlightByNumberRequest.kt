/*
 * Flight number plus an offset date-time, both required, non-null and reassignable.
 */
package fr.pritadex.myairport.core.domain.model.flight

import java.time.OffsetDateTime

data class GetFlightByNumberRequest(
    var flightNumber: String,
    var flightDate: OffsetDateTime
)
