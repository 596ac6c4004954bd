/*
 * Asks the repository's cache directory source to check the given SkyView version, returning its
 * InputStream or null.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import java.io.InputStream

internal class SkyViewVersionLambda(
    private val repository: AuthorizedRepository,
    private val skyViewVersion: SkyViewVersion
) : suspend () -> InputStream? {
    override suspend fun invoke(): InputStream? =
        repository.cacheDirectorySource.checkVersion(skyViewVersion)
}
