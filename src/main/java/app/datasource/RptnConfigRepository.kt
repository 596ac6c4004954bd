package app.datasource

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig

/** The e-gate (RPTN) config, from the cache or the backend. */
interface RptnConfigRepository {
    suspend fun getRptnConfig(dataSource: DataSource): RptnConfig?
}
