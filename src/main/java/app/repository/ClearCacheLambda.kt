/*
 * Empties the news info cache through the repository's info data source.
 */
package app.repository

import app.hometile.remote.InfoRepository

class ClearCacheLambda(
    private val repository: InfoRepositoryImpl,
) {
    suspend operator fun invoke() {
        (repository.infoDataSource as InfoRepository).newsInfoCacheDao.clear()
    }
}
