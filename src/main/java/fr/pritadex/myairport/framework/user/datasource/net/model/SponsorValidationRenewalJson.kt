package fr.pritadex.myairport.framework.user.datasource.net.model

import androidx.annotation.Keep
import i9.b_2

@Keep
data class SponsorValidationRenewalJson(
    @b_2("PhoneNumber") val phoneNumber: String? = null
)
