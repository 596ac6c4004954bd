/*
 * Cached access token: the token, its lifespan and its request time are required, while scope,
 * refresh token and token type may be null.
 */
package fr.pritadex.myairport.framework.identity.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class AccessTokenEntity(var accessToken: String,
                             var lifeSpan: Long,
                             var scope: String? = null,
                             var refreshToken: String? = null,
                             var tokenType: String? = null,
                             var requestDateTime: Long)
