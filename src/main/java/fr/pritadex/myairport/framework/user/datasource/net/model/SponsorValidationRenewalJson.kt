/*
 * Holds only the phone number under key "PhoneNumber", which may be null.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SponsorValidationRenewalJson(
    @SerializedName("PhoneNumber") val phoneNumber: String? = null
)
