package fr.pritadex.myairport.framework.roadmap.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * This is the body of updateRoadmapAdditionalInfo. The nested info goes under the "RoadmapInfos"
 * key.
 */
@Keep
data class RoadmapAdditionalInfoUpdateRequestJson(

    @JsonKey("RoadmapId")
    var roadmapId: String? = null,

    @JsonKey("RoadmapInfos")
    var additionalInfoJson: RoadmapAdditionalInfoJson? = null
)
