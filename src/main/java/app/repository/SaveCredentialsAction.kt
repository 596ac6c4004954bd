package app.repository

import identity.auth.AccessTokenRepository

class SaveCredentialsAction(
    private val holder: IdentityRepositoryImpl,
    private val key: String,
    private val value: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Key and value go to login in that order; the result is returned untyped.
        return (holder.identityDataSource as AccessTokenRepository).login(key, value)
    }
}
