/*
 * Given a DataSource, fetches the user's points through the user repository's data source and
 * returns the result untyped as Any?.
 */
package app.repository

import app.auth.DataSource
import app.coroutines.UserRepositoryImpl

class ExecuteLambda(
    private val owner: UserRepository,
) : suspend (DataSource) -> Any? {
    override suspend operator fun invoke(source: DataSource): Any? {
        return (this@ExecuteLambda.owner.userDataSource as UserRepositoryImpl).getUserPoints(source)
    }
}
