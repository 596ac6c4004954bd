package fr.pritadex.myairport.framework.user.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Service api user credentials.
 */
@Keep
data class UserCredentialsJson(
    @JsonKey("mailAddress")
    val email: String? = null,
    @JsonKey("password")
    val password: String? = null
)
