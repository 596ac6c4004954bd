package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Service api user reset password.
 */
@Keep
data class UserResetPasswordJson(
    @SerializedName("Email")
    val email: String? = null
)
