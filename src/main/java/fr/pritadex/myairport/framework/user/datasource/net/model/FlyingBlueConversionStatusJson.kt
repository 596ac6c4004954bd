package fr.pritadex.myairport.framework.user.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Property names differ from the wire keys (BurnedPoints becomes convertedPoints). Every field
 * defaults to null when its key is absent.
 */
@Keep
data class FlyingBlueConversionStatusJson(
    @JsonKey("IsAssociated")
    val accountFound: Boolean? = null,
    @JsonKey("BurnedPoints")
    val convertedPoints: Int? = null,
    @JsonKey("BurnSteps")
    val conversionStep: Int? = null,
    @JsonKey("MaxBurnablePoints")
    val convertiblePointsMax: Int? = null,
    @JsonKey("MinBurnablePoints")
    val convertiblePointsMin: Int? = null,
    @JsonKey("BurnablePointsPlafond")
    val pointConversionLimit: Int? = null,
    @JsonKey("ResetDate")
    val resetDate: String? = null
)
