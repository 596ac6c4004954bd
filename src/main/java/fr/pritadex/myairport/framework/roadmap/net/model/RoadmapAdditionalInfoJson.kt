package fr.pritadex.myairport.framework.roadmap.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Every field defaults to null. isPublicTransport is an Int, not a Boolean.
 */
@Keep
data class RoadmapAdditionalInfoJson(

    @JsonKey("UserType")
    var userType: Int? = null,

    @JsonKey("IsPublicTransport")
    var isPublicTransport: Int? = null,

    @JsonKey("IsQuestionClosed")
    var isQuestionClosed: Boolean? = null
)
