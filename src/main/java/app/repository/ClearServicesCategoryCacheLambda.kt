/*
 * Empties the services category cache reached through the repository's data source; each call
 * clears it again.
 */
package app.repository

import app.syronor.repository.SyroNorRepositoryImpl

class ClearServicesCategoryCacheLambda(
    private val repository: SyroNorRepository,
) : suspend () -> Unit {
    /**
     * Throws ClassCastException unless syroNorDataSource is an SyroNorRepositoryImpl.
     */
    override suspend fun invoke() {
        (repository.syroNorDataSource as SyroNorRepositoryImpl).run {
            servicesCategoryCacheDao.clear()
        }
    }
}
