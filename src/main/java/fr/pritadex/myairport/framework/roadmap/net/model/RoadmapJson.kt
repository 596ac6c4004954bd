/*
 * Gson response model returned by createRoadmap, getRoadmap and getRoadmaps. The creation date
 * arrives as a number held in a Long, and each field is nullable, so any of them can be missing
 * from a response.
 */
package fr.pritadex.myairport.framework.roadmap.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightDetailsJson

@Keep
data class RoadmapJson(

    @SerializedName("RoadmapId")
    var id: String? = null,

    @SerializedName("CreationDate")
    var creationDate: Long? = null,

    @SerializedName("Flight")
    var flight: FlightDetailsJson? = null
)
