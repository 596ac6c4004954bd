package fr.pritadex.myairport.framework.user.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * The snake_case keys must match the server's spelling exactly. A changed key leaves its property
 * at the null default.
 */
@Keep
data class PointsConversionStatusJson(
    @JsonKey("point_step")
    val pointsStep: Int? = null,
    @JsonKey("extime_point_avaiable")
    val maxBurnablePoints: Int? = null,
    @JsonKey("partner_points_step")
    val pointsStepPartnerValue: Int? = null,
    @JsonKey("partner_point_result")
    val maxBurnablePointsPartnerValue: Int? = null
)
