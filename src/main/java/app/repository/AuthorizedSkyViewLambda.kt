package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import kotlinx.coroutines.CoroutineScope

internal class AuthorizedSkyViewLambda : suspend (CoroutineScope) -> Any? {
    private val source: AuthorizedRepository
    private val version: SkyViewVersion

    constructor(source: AuthorizedRepository, version: SkyViewVersion) {
        this.source = source
        this.version = version
    }

    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Both lambdas capture the same version, so the fetch and the download step act on one
        // SkyViewVersion, at AUTHORIZED level.
        return source.dataRequestExecutor.executeFlow(
            AccessLevel.AUTHORIZED,
            action = SkyViewVersionLambda(source, version),
            save = SkyViewDownloadLambda(source, version)
        )
    }
}
