/*
 * Bundles a user id, a code and a new password under the UserId, Code and NewPassword JSON keys.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class UserCreatePasswordJson(
    @field:SerializedName("UserId") val userId: String? = null,
    @field:SerializedName("Code") val code: String? = null,
    @field:SerializedName("NewPassword") val newPassword: String? = null
)
