/*
 * Returns an InputStream result by running the repository's executor at authorized access level,
 * with a version-lookup action and a download save step.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import kotlinx.coroutines.CoroutineScope
import java.io.InputStream

internal class AuthorizedSkyViewLambda : suspend (CoroutineScope) -> Result2<InputStream> {
    private val source: AuthorizedRepository
    private val version: SkyViewVersion

    constructor(source: AuthorizedRepository, version: SkyViewVersion) {
        this.source = source
        this.version = version
    }

    /**
     * Both steps get the version passed in at construction, so each instance works on one SkyView
     * version.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Result2<InputStream> {
        return source.dataRequestExecutor.executeFlow(
            AccessLevel.AUTHORIZED,
            action = SkyViewVersionLambda(source, version),
            save = SkyViewDownloadLambda(source, version)
        )
    }
}
