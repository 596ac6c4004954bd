/*
 * Returns the terms-of-use accepted flag kept in the app data source's cache, passing a null value
 * through unchanged.
 */
package app.repository

import app.repository.AppRepositoryImpl as ConfigRepository
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

class UserLoadLambda(
    private val source: ConfigRepository,
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? = source.appDataSource.termsOfUseAcceptedCacheDao.get()
}
