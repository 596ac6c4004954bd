/*
 * Describes an Accor Hotel points-conversion status as Gson reads it, with @SerializedName mapping
 * each server key to a Kotlin property name.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class AccorHotelConversionStatusJson(
    @SerializedName("AccorValueBurnSteps") val valueConversionStep: Int? = null,
    @SerializedName("NbFIDPoints") val loyaltyPoints: Int? = null,
    @SerializedName("IsAssociated") val accountFound: Boolean? = null,
    @SerializedName("BurnedPoints") val convertedPoints: Int? = null,
    @SerializedName("BurnSteps") val conversionStep: Int? = null,
    @SerializedName("MaxBurnablePoints") val convertiblePointsMax: Int? = null,
    @SerializedName("MinBurnablePoints") val convertiblePointsMin: Int? = null,
    @SerializedName("BurnablePointsPlafond") val pointConversionLimit: Int? = null
)
