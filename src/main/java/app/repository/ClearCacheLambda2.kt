/*
 * Reads the app update requirement from the repository's info data source, cast to InfoRepository,
 * and passes a null result straight to the caller.
 */
package app.repository

import app.hometile.remote.InfoRepository
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement

class ClearCacheLambda2(
    private val repository: InfoRepositoryImpl,
) : suspend () -> AppUpdateRequirement? {
    override suspend operator fun invoke() = with(repository.infoDataSource as InfoRepository) {
        getAppUpdateRequirement()
    }
}
