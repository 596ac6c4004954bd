package fr.pritadex.myairport.framework.user.datasource.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * Both fields default to null, so an instance may carry neither value.
 */
@Keep
data class SponsorValidationJson(
    @b_2("PhoneNumber") val phoneNumber: String? = null,
    @b_2("ValidationCode") val validationCode: String? = null
)
