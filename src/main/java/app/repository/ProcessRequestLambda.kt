/*
 * Loads the user for the given data source through the owner's user data source, cast to
 * UserRepositoryImpl.
 */
package app.repository

import app.auth.DataSource
import app.coroutines.UserRepositoryImpl

class ProcessRequestLambda(
    private val owner: UserRepository,
) {
    suspend operator fun invoke(request: DataSource) =
        (owner.userDataSource as UserRepositoryImpl).getUser(request)

}
