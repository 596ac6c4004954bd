package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Service api user credentials.
 */
@Keep
data class UserCredentialsJson(
    @SerializedName("mailAddress")
    val email: String? = null,
    @SerializedName("password")
    val password: String? = null
)
