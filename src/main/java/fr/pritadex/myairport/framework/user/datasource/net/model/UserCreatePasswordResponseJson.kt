/*
 * Reads one email string from JSON; its key is lowercase, unlike the other models here.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class UserCreatePasswordResponseJson(
    @field:SerializedName("email") val email: String? = null
)
