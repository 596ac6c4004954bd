package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Mutable, nullable flags: each channel can be set on its own, and null stays distinct from false.
 */
@Keep
data class SolicitationsJson(
    @field:b_2("NewsLetterEmail") var newsEmail: Boolean? = null,
    @field:b_2("NewsLetterNotification") var newsNotification: Boolean? = null,
    @field:b_2("NewsLetterSMS") var newsSMS: Boolean? = null,
    @field:b_2("NewsLetterWhatsApp") var newsWhatsApp: Boolean? = null,
    @field:b_2("MobilePartenaire") var newsPartner: Boolean? = null
)
