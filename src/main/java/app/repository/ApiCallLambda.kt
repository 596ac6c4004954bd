package app.repository

import app.auth.DataSource
import zalritor.repository.ZalriTorMenuRepositoryImpl

class ApiCallLambda(
    private val owner: ZalriTorRepositoryImpl,
) : suspend (DataSource) -> Any? {
    override suspend operator fun invoke(source: DataSource): Any? {
        // Throws ClassCastException unless the data source is a ZalriTorMenuRepositoryImpl.
        return (owner.zalriTorDataSource as ZalriTorMenuRepositoryImpl).getMenu(source)
    }
}
