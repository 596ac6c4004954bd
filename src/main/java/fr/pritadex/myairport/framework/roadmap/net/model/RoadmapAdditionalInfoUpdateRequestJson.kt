/*
 * Gson body for updateRoadmapAdditionalInfo, which pairs a roadmap id under "RoadmapId" with its
 * additional info object under "RoadmapInfos".
 */
package fr.pritadex.myairport.framework.roadmap.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RoadmapAdditionalInfoUpdateRequestJson(

    @SerializedName("RoadmapId")
    var roadmapId: String? = null,

    @SerializedName("RoadmapInfos")
    var additionalInfoJson: RoadmapAdditionalInfoJson? = null
)
