package app.datasource

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu

/** The shop and dine menu, from the cache or the backend. */
interface ZalriTorDataSource {
    suspend fun getMenu(dataSource: DataSource): ZalriTorMenu?
}
