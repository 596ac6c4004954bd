/*
 * Adapts getUser to a suspend lambda taking a DataSource; userDataSource must be a
 * UserRepositoryImpl for the cast.
 */
package app.repository

import app.auth.DataSource
import app.coroutines.UserRepositoryImpl

class SolicitationsFetchLambda(private val repository: UserRepository) : suspend (DataSource) -> Any? {
    override suspend operator fun invoke(request: DataSource): Any? =
        (repository.userDataSource as UserRepositoryImpl).getUser(request)
}
