/*
 * Adapts a ZalriTor repository into a suspending function that, given a DataSource, asks the
 * repository's ZalriTor data source for the menu, which may be null.
 */
package app.repository

import app.auth.DataSource
import zalritor.repository.ZalriTorMenuRepositoryImpl
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu

class ApiCallLambda(
    private val owner: ZalriTorRepositoryImpl,
) : suspend (DataSource) -> ZalriTorMenu? {
    override suspend operator fun invoke(source: DataSource): ZalriTorMenu? {
        // Throws ClassCastException unless the data source is a ZalriTorMenuRepositoryImpl.
        return (owner.zalriTorDataSource as ZalriTorMenuRepositoryImpl).getMenu(source)
    }
}
