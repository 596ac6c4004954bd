/*
 * Gson model for a roadmap's extra answers, nested under "RoadmapInfos" in the update request.
 * Each field is nullable and defaults to null, so a caller can set any subset of them.
 */
package fr.pritadex.myairport.framework.roadmap.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RoadmapAdditionalInfoJson(

    @SerializedName("UserType")
    var userType: Int? = null,

    @SerializedName("IsPublicTransport")
    var isPublicTransport: Int? = null,

    @SerializedName("IsQuestionClosed")
    var isQuestionClosed: Boolean? = null
)
