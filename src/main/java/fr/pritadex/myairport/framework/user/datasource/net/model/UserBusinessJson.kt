package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * allowMeeting alone is non-null and defaults to false when omitted from the constructor; other
 * fields may be null.
 */
@Keep
data class UserBusinessJson(
    @field:b_2("Id") val businessId: String? = null,
    @field:b_2("Entreprise") val entreprise: String? = null,
    @field:b_2("Fonction") val fonction: String? = null,
    @field:b_2("AllowMeeting") val allowMeeting: Boolean = false,
    @field:b_2("UserImageUrl") val imageUrl: String? = null
)
