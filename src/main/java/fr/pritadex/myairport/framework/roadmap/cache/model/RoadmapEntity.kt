/*
 * Cached form of a roadmap. The id and flight details are required when it is constructed, while
 * creationDate is optional and defaults to null.
 */
package fr.pritadex.myairport.framework.roadmap.cache.model

import androidx.annotation.Keep
import fr.pritadex.myairport.framework.flight.datasource.cache.model.FlightDetailsEntity
import java.time.OffsetDateTime

@Keep
data class RoadmapEntity(

    var id: String,

    var creationDate: OffsetDateTime? = null,

    var flight: FlightDetailsEntity
)
