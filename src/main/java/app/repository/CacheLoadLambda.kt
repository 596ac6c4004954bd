/*
 * Reads a nullable user for a given data source from the repository's user data source.
 */
package app.repository

import app.auth.DataSource
import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.User

internal class CacheLoadLambda : suspend (DataSource) -> User? {
    private val repository: UserRepository

    constructor(repository: UserRepository) {
        this.repository = repository
    }

    override suspend operator fun invoke(source: DataSource): User? {
        // The cast requires userDataSource to be a UserRepositoryImpl; any other type throws
        // ClassCastException.
        return (repository.userDataSource as UserRepositoryImpl).getUser(source)
    }
}
