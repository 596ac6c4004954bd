package fr.pritadex.myairport.framework.user.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Each property maps to the key in its JsonKey, not to its own name.
 */
@Keep
data class PointsConversionJson(
    @JsonKey("PartnerId")
    val partnerId: String? = null,
    @JsonKey("NbPoints")
    val points: Int? = null,
)
