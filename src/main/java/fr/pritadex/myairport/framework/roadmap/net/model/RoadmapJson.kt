package fr.pritadex.myairport.framework.roadmap.net.model

import json.JsonKey
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightDetailsJson

/**
 * creationDate arrives as a Long, while RoadmapEntity stores an OffsetDateTime, so it must be
 * converted before caching.
 */
@Keep
data class RoadmapJson(

    @JsonKey("RoadmapId")
    var id: String? = null,

    @JsonKey("CreationDate")
    var creationDate: Long? = null,

    @JsonKey("Flight")
    var flight: FlightDetailsJson? = null
)
