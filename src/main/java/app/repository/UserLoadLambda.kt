package app.repository

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope

class UserLoadLambda(
    private val source: ConfigRepository,
) : suspend CoroutineScope.() -> User {
    /**
     * Ignores the scope and returns what termsOfUseAcceptedCacheDao.get() yields.
     */
    override suspend fun invoke(scope: CoroutineScope): User = source.cacheDaoSet.termsOfUseAcceptedCacheDao.get()
}
