package app.indoor.poi

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.Result2
import app.repository.SyroNorRepository
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

/** The terminals of one airport ([airportId]: 1 CDG, 2 Orly), from the cache or the backend. */
class GetPoiTerminalsUseCase(
    private val syroNorRepository: SyroNorRepository,
    private val kind: Int
) {
    suspend operator fun invoke(dataSource: DataSource, airportId: Int): Result2<List<ShoppingTerminal>> =
        syroNorRepository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            dataSource = dataSource,
            getCache = { syroNorRepository.syroNorDataSource.getShoppingTerminals(DataSource.CACHE, airportId) },
            getNetwork = { syroNorRepository.syroNorDataSource.getShoppingTerminals(DataSource.NETWORK, airportId) }
        )
}
