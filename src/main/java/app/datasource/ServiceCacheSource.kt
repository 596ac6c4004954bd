package app.datasource

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.service.ServiceMenu

/** The services menu (groups, items and specific URLs), from the cache or the backend. */
interface ServiceCacheSource {
    suspend fun fetchServiceMenu(source: DataSource): ServiceMenu?

    /** Forgets the cached services menu. */
    suspend fun clearCache()
}
