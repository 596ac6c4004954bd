package fr.pritadex.myairport.framework.identity.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON model of an access token response
 */
@Keep
data class AccessTokenJson(

    @field:SerializedName("access_token")
    var accessToken: String? = null,

    @field:SerializedName("expires_in")
    var expiresIn: Long? = null,

    @field:SerializedName("token_type")
    var tokenType: String? = null,

    @field:SerializedName("refresh_token")
    var refreshToken: String? = null,

    @field:SerializedName("scope")
    var scope: String? = null

)
