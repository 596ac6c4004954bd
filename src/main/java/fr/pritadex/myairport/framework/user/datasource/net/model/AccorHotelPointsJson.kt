/*
 * Holds an Accor Hotel identifier and points count, read from the JSON keys LCAHId and NbPoints.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class AccorHotelPointsJson(
    @SerializedName("LCAHId") val identifier: String? = null,
    @SerializedName("NbPoints") val points: Int? = null
)
