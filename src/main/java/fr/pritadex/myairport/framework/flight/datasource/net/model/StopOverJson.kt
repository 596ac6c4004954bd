package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import json.JsonKey

/**
 * Both fields are nullable, so a stopover may carry a code without a name.
 */
@Keep
data class StopOverJson(
    @JsonKey("StopOverCode")
    var stopOverCode: String? = null,

    @JsonKey("StopOverName")
    var stopOverName: String? = null
)
