/*
 * Gson body for deleteRoadmap, which sends the only field as "RoadmapId".
 */
package fr.pritadex.myairport.framework.roadmap.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RoadmapDeletionRequestJson(

    @SerializedName("RoadmapId")
    var roadmapId: String? = null
)
{
    /**
     * Replaces the generated data class toString and prints the single field.
     */
    override fun toString() = "RoadmapDeletionRequestJson(roadmapId=$roadmapId)"
}
