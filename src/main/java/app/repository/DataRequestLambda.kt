package app.repository

class DataRequestLambda(
    val repository: InfoRepositoryImpl,
) : suspend (I9.D_2) -> Any? {
    /**
     * No accessLevel is passed, so the executor's default access level applies.
     */
    override suspend fun invoke(scope: I9.D_2): Any? {
        return repository.dataRequestExecutor.execute(
            clearCache = ClearCacheLambda(repository),
            refreshCache = RefreshRequestLambda(repository),
        )
    }
}
