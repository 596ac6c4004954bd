package fr.pritadex.myairport.framework.user.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

@Keep
data class FlyingBlueUserJson(
    @JsonKey("FlyingBlueId")
    val identifier: Long? = null
)
