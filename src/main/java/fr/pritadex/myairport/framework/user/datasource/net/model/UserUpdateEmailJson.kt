package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON object to use for update the email of the user
 */
@Keep
data class UserUpdateEmailJson(
  @field:SerializedName("NewMailAddress")
  val newEmail: String? = null,
  @field:SerializedName("Password")
  val password: String? = null
)
