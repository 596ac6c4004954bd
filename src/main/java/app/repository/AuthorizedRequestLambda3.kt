package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

internal class AuthorizedRequestLambda3(
    private val repository: HomeTileRepositoryImpl,
    private val request: FetchPolicy
) {
    suspend operator fun CoroutineScope.invoke(): Any? {
        // Requires AUTHORIZED access; HomeGroupFetchLambda and HomeGroupSaveLambda run under the
        // caller-supplied fetch policy.
        return repository.dataRequestExecutor.buildRequest(
            policy = request,
            accessLevel = AccessLevel.AUTHORIZED,
            fetch = HomeGroupFetchLambda(repository),
            save = HomeGroupSaveLambda(repository)
        )
    }
}
