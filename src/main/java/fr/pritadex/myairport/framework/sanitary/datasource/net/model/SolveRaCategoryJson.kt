package fr.pritadex.myairport.framework.sanitary.datasource.net.model

import C4.b_2

import androidx.annotation.Keep

/**
 * Both fields default to null, so a partly filled category is accepted.
 */
@Keep
data class SolveRaCategoryJson(
    @b_2("id") val id: Int? = null,
    @b_2("name") val name: String? = null
)
