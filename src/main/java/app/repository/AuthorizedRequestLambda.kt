package app.repository

import app.auth.AccessLevel

class AuthorizedRequestLambda(
    val repository: NotificationRepositoryImpl,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? {
        val coord = repository.dataRequestExecutor
        // Requires AUTHORIZED access; the cache is left to the executor's default.
        return coord.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { SendPingLambda(repository)() },
        )
    }
}
