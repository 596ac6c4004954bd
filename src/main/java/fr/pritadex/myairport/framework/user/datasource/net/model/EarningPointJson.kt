package fr.pritadex.myairport.framework.user.datasource.net.model

import C4.b_2

import androidx.annotation.Keep

/**
 * These JSON keys are camelCase, unlike the PascalCase Accor models.
 */
@Keep
data class EarningPointJson(
    @b_2("nbPoint") val nbPoints: Int? = null,
    @b_2("date") val dateInSeconds: Long? = null,
    @b_2("airport") val airport: String? = null,
    @b_2("earnOrigin") val origin: String? = null
)
