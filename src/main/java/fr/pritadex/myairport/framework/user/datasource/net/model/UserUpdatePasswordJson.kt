package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON object to use for update the password of the user
 */
@Keep
data class UserUpdatePasswordJson(
  @field:JsonKey("CurrentPassword")
  val oldPassword: String? = null,
  @field:JsonKey("NewPassword")
  val newPassword: String? = null
)
