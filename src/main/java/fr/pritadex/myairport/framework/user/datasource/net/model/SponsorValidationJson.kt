/*
 * Pairs a phone number with its validation code under Gson key names; either may be null.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SponsorValidationJson(
    @SerializedName("PhoneNumber") val phoneNumber: String? = null,
    @SerializedName("ValidationCode") val validationCode: String? = null
)
