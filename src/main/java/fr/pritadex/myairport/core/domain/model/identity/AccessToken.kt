/*
 * Holds an access token with its lifespan, request date, and optional scope, refresh token and
 * type.
 */
package fr.pritadex.myairport.core.domain.model.identity

import java.util.Date

/**
 * accessTokenForHeader is built once at construction, so a later change to accessToken, or
 * copy(accessToken = …), keeps the old Bearer value.
 */
data class AccessToken(

    var accessToken: String,
    var lifeSpan: Long,
    var scope: String?,
    var refreshToken: String?,
    var tokenType: String?,
    var requestDate: Date,
    val accessTokenForHeader: String = "Bearer $accessToken"
)
