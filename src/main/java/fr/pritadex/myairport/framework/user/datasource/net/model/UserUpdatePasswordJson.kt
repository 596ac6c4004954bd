package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON object to use for update the password of the user
 */
@Keep
data class UserUpdatePasswordJson(
  @field:SerializedName("CurrentPassword")
  val oldPassword: String? = null,
  @field:SerializedName("NewPassword")
  val newPassword: String? = null
)
