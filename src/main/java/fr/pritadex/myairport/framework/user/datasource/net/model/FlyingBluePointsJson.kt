package fr.pritadex.myairport.framework.user.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Both fields are nullable with defaults, so a missing key yields null rather than an error.
 */
@Keep
data class FlyingBluePointsJson(

    @JsonKey("FlyingBlueId")
    val identifier: Long? = null,
    @JsonKey("NbPoints")
    val points: Int? = null
)
