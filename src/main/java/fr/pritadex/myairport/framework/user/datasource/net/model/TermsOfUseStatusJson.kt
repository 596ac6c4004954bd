package fr.pritadex.myairport.framework.user.datasource.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Status is nullable, so an absent value reads as null, not false.
 */
@Keep
data class TermsOfUseStatusJson(
    @field:b_2("Status") val status: Boolean? = null
)
