package fr.pritadex.myairport.framework.user.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Keys here are camelCase, unlike the PascalCase keys of the FlyingBlue models. Copy them exactly
 * as written.
 */
@Keep
data class HistoryPointJson(
    @JsonKey("nbPoint")
    val nbPoints: Int? = null,
    @JsonKey("date")
    val dateInSeconds: Long? = null,
    @JsonKey("airport")
    val airport: String? = null,
    @JsonKey("terminal")
    val terminal: String? = null,
    @JsonKey("origin")
    val origin: String? = null
)
