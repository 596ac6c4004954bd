package fr.pritadex.myairport.framework.roadmap.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * This is the DELETE body for deleteRoadmap, which is why that call sets hasBody.
 */
@Keep
data class RoadmapDeletionRequestJson(

    @JsonKey("RoadmapId")
    var roadmapId: String? = null
)
{
    override fun toString() = "RoadmapDeletionRequestJson(roadmapId=$roadmapId)"
}
