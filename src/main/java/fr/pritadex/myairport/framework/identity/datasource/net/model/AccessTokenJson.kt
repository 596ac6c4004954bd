package fr.pritadex.myairport.framework.identity.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON model of an access token response
 */
@Keep
data class AccessTokenJson(

    @field:JsonKey("access_token")
    var accessToken: String? = null,

    @field:JsonKey("expires_in")
    var expiresIn: Long? = null,

    @field:JsonKey("token_type")
    var tokenType: String? = null,

    @field:JsonKey("refresh_token")
    var refreshToken: String? = null,

    @field:JsonKey("scope")
    var scope: String? = null

)
