/*
 * Runs an authorized request that sets no request, network or error handler; its only step is the
 * post-update handler, ClearCacheLambda5, which clears the bookmark-id cache.
 */
package app.repository

import app.auth.Result2

class ClearRequestLambda(
    private val repository: BookmarksRepositoryImpl,
) : DataProviderLambda<Result2<Unit>> {
    override suspend fun invoke() =
        repository.dataRequestExecutor.executeAuthorized(
            requestHandler = null,
            postUpdateHandler = ClearCacheLambda5(repository),
            networkHandler = null,
            networkErrorHandler = null,
        )
}
