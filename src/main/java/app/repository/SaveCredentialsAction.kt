/*
 * Calls login on the identity data source with the two stored strings and returns its token, or
 * null if none comes back.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import identity.auth.AccessTokenRepository

class SaveCredentialsAction(
    private val holder: IdentityRepositoryImpl,
    private val key: String,
    private val value: String
) : suspend () -> AccessToken? {
    override suspend fun invoke(): AccessToken? {
        return (holder.identityDataSource as AccessTokenRepository).login(key, value)
    }
}
