package fr.pritadex.myairport.framework.user.datasource.net.model

import C4.b_2

import androidx.annotation.Keep

@Keep
data class AccorHotelPointsJson(
    @b_2("LCAHId") val identifier: String? = null,
    @b_2("NbPoints") val points: Int? = null
)
