package app.repository

import app.auth.AccessLevel

class AuthorizedRequestLambda(
    val repository: NotificationRepositoryImpl,
) : suspend (I9.D_2) -> Any? {
    override suspend fun invoke(scope: I9.D_2): Any? {
        val coord = repository.dataRequestExecutor
        // Requires AUTHORIZED access; refreshCache is left to the executor's default.
        return coord.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            clearCache = ClearAllLambda(repository),
        )
    }
}
