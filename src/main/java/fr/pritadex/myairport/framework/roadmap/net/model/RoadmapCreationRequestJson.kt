/*
 * Gson body for createRoadmap. It identifies the flight by a composite key under "compositeKey",
 * can carry boarding pass data, and can carry a roadmap name. All three fields are nullable and
 * default to null.
 */
package fr.pritadex.myairport.framework.roadmap.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RoadmapCreationRequestJson(

    @SerializedName("compositeKey")
    var flightCompositeKey: String? = null,

    @SerializedName("boardingPass")
    var boardingPass: String? = null,

    @SerializedName("roadmapName")
    var roadmapName: String? = null
)
{
    /**
     * A toString declared in a data class body replaces the generated one. This version prints all
     * three fields in constructor order.
     */
    override fun toString(): String
    = "RoadmapCreationRequestJson(flightCompositeKey=$flightCompositeKey, boardingPass=$boardingPass, roadmapName=$roadmapName)"
}
