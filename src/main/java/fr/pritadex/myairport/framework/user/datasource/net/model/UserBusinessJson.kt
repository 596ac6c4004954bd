/*
 * Maps a user's business profile from JSON: company, job title, image URL and a meeting flag.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class UserBusinessJson(
    @field:SerializedName("Id") val businessId: String? = null,
    @field:SerializedName("Entreprise") val entreprise: String? = null,
    @field:SerializedName("Fonction") val fonction: String? = null,
    @field:SerializedName("AllowMeeting") val allowMeeting: Boolean = false,
    @field:SerializedName("UserImageUrl") val imageUrl: String? = null
)
