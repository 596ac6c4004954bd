package fr.pritadex.myairport.framework.user.datasource.net.model

import C4.b_2

import androidx.annotation.Keep

/**
 * Uses the same nbPoint and date keys as EarningPointJson.
 */
@Keep
data class ExpirationPointJson(
    @b_2("nbPoint") val nbPoints: Int? = null,
    @b_2("date") val dateInSeconds: Long? = null
)
