package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * All three fields may be null, so an incomplete request still constructs; nothing here checks
 * them.
 */
@Keep
data class UserCreatePasswordJson(
    @field:b_2("UserId") val userId: String? = null,
    @field:b_2("Code") val code: String? = null,
    @field:b_2("NewPassword") val newPassword: String? = null
)
