package app.repository

import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion

internal class SkyViewVersionLambda(
    private val repository: AuthorizedRepository,
    private val skyViewVersion: SkyViewVersion
) : suspend () -> Boolean {
    /**
     * Returns whatever cacheDirectorySource.checkVersion gives for this version.
     */
    override suspend fun invoke(): Boolean =
        repository.cacheDirectorySource.checkVersion(skyViewVersion)
}
