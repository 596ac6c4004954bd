package app.maintenance

import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown

/**
 * Where the maintenance state comes from: the texts of the maintenance screen, and whether the
 * server is declared down.
 */
interface ServerDownSource {

    suspend fun fetchServerDown(): ServerDown?

    suspend fun fetchServerDownText(): Boolean?
}
