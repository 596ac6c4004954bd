package app.repository

class ClearRequestLambda(
    private val repository: BookmarksRepositoryImpl,
) : DataRequestLambda {
    /**
     * Uses executeAuthorized's default access level; ClearCacheLambda5 flushes the bookmarks cache
     * after the update.
     */
    override suspend fun invoke() =
        repository.dataRequestExecutor.executeAuthorized(
            requestHandler = null,
            postUpdateHandler = ClearCacheLambda5(repository),
            networkHandler = null,
            networkErrorHandler = null,
        )
}
