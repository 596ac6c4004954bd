package fr.pritadex.myairport.framework.user.datasource.net.model

import C4.b_2

import androidx.annotation.Keep

@Keep
data class AccorHotelConversionStatusJson(
    @b_2("AccorValueBurnSteps") val valueConversionStep: Int? = null,
    @b_2("NbFIDPoints") val loyaltyPoints: Int? = null,
    @b_2("IsAssociated") val accountFound: Boolean? = null,
    @b_2("BurnedPoints") val convertedPoints: Int? = null,
    @b_2("BurnSteps") val conversionStep: Int? = null,
    @b_2("MaxBurnablePoints") val convertiblePointsMax: Int? = null,
    @b_2("MinBurnablePoints") val convertiblePointsMin: Int? = null,
    @b_2("BurnablePointsPlafond") val pointConversionLimit: Int? = null
)
