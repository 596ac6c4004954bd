package app.indoor.poi

import app.auth.DataSource
import app.auth.Result2
import app.repository.SyroNorRepository
import app.repository.LoadShoppingTerminalsContinuation
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

/** The terminals of one airport ([airportId]: 1 CDG, 2 Orly), from the cache or the backend (which are then cached). */
class GetPoiTerminalsUseCase(
    private val syroNorRepository: SyroNorRepository,
    private val kind: Int
) {
    suspend operator fun invoke(dataSource: DataSource, airportId: Int): Result2<List<ShoppingTerminal>> =
        kotlinx.coroutines.coroutineScope {
            LoadShoppingTerminalsContinuation(syroNorRepository, dataSource, airportId)(this)
        } as Result2<List<ShoppingTerminal>>
}
