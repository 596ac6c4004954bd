/*
 * Looks up the query in the biometricActivatedCacheDao of the owner's user data source.
 */
package app.repository

import app.coroutines.UserRepositoryImpl

class LookupLambda(
    private val owner: UserRepository,
    private val query: String,
) : suspend () -> Any {
    override suspend fun invoke(): Any =
        (owner.userDataSource as UserRepositoryImpl).biometricActivatedCacheDao.lookup(query)
}
