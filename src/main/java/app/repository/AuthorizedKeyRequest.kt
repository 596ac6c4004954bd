/*
 * Runs a UserKeyCall for the stored key through the user repository's request executor at
 * AUTHORIZED access level.
 */
package app.repository

import app.auth.AccessLevel

class AuthorizedKeyRequest(
    private val repository: UserRepository,
    private val key: String,
) {
    suspend operator fun invoke() = repository.dataRequestExecutor.executeAuthorized(
        accessLevel = AccessLevel.AUTHORIZED,
        onSuccess = UserKeyCall(repository, key),
    )
}
