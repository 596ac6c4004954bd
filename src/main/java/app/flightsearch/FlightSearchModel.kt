/*
 * Flight search criteria: an arrival flag, an offset date-time, plus optional query, destination
 * and displayed search text.
 */
package app.flightsearch

import fr.pritadex.myairport.core.domain.model.flight.Destination
import java.time.OffsetDateTime

data class FlightSearchModel(
    val isArrival: Boolean,
    val date: OffsetDateTime,
    val query: String?,
    val destination: Destination?,
    val displayedSearch: String?
)
