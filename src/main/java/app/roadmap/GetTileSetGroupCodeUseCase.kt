package app.roadmap

import calendar.FlightCategory
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel

/** The code of the tile-set group a roadmap shows: arrivals, departures, or others when the direction is unknown. */
class GetTileSetGroupCodeUseCase {
    operator fun invoke(roadmap: RoadmapModel): String = when (roadmap.isArrival) {
        true -> FlightCategory.ArrivalOther.value
        false -> FlightCategory.DepartureOther.value
        null -> FlightCategory.Other.value
    }
}
