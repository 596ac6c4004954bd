/*
 * Converts between the stored access-token entity and the domain token, keeping every field.
 */
package app.cache.mapping

import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import fr.pritadex.myairport.framework.identity.datasource.cache.model.AccessTokenEntity
import java.util.Date

/**
 * requestDateTime is read as epoch milliseconds, matching requestDate.time when the entity is
 * written below.
 */
fun AccessTokenEntity.toAccessToken() = AccessToken(
    accessToken = accessToken,
    lifeSpan = lifeSpan,
    scope = scope,
    refreshToken = refreshToken,
    tokenType = tokenType,
    requestDate = Date(requestDateTime)
)

fun AccessToken.toAccessTokenEntity() = AccessTokenEntity(
    accessToken = accessToken,
    lifeSpan = lifeSpan,
    scope = scope,
    refreshToken = refreshToken,
    tokenType = tokenType,
    requestDateTime = requestDate.time
)
