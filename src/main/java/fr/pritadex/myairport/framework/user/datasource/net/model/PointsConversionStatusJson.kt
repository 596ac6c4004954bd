/*
 * Gson maps four snake_case keys to nullable Ints: a point step and a burnable maximum, plus the
 * matching partner-side step and result values.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PointsConversionStatusJson(
    @SerializedName("point_step")
    val pointsStep: Int? = null,
    @SerializedName("extime_point_avaiable")
    val maxBurnablePoints: Int? = null,
    @SerializedName("partner_points_step")
    val pointsStepPartnerValue: Int? = null,
    @SerializedName("partner_point_result")
    val maxBurnablePointsPartnerValue: Int? = null
)
