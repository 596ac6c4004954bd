/*
 * Mutable record tying a string id and an optional creation time, null by default, to a
 * FlightDetails.
 */
package fr.pritadex.myairport.core.domain.model.roadmap

import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import java.time.OffsetDateTime

data class Roadmap(
    var id: String,
    var creationDate: OffsetDateTime? = null,
    var flight: FlightDetails
)
