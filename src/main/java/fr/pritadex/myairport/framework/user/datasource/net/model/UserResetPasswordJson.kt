package fr.pritadex.myairport.framework.user.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Service api user reset password.
 */
@Keep
data class UserResetPasswordJson(
    @JsonKey("Email")
    val email: String? = null
)
