/*
 * Carries the user's contact-consent flags per channel; the vars let callers change them in place.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SolicitationsJson(
    @field:SerializedName("NewsLetterEmail") var newsEmail: Boolean? = null,
    @field:SerializedName("NewsLetterNotification") var newsNotification: Boolean? = null,
    @field:SerializedName("NewsLetterSMS") var newsSMS: Boolean? = null,
    @field:SerializedName("NewsLetterWhatsApp") var newsWhatsApp: Boolean? = null,
    @field:SerializedName("MobilePartenaire") var newsPartner: Boolean? = null
)
