package app.repository

import app.auth.DataSource
import app.coroutines.UserRepositoryImpl

internal class CacheLoadLambda : suspend (DataSource) -> Any? {
    private val repository: UserRepository

    constructor(repository: UserRepository) {
        this.repository = repository
    }

    override suspend operator fun invoke(source: DataSource): Any? {
        // The cast requires a UserRepositoryImpl and throws ClassCastException for any other
        // implementation.
        return (repository.userDataSource as UserRepositoryImpl).getUser(source)
    }
}
