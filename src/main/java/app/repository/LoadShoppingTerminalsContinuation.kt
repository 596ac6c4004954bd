/*
 * Loads shopping terminals for airportId from the given source through the request executor.
 * LoadPageLambda provides the read, and SaveShoppingTerminalsContinuation is passed as the save
 * step.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import kotlinx.coroutines.CoroutineScope

internal class LoadShoppingTerminalsContinuation(
  private val repository: SyroNorRepository,
  private val source: DataSource,
  private val airportId: Int
) {

  suspend operator fun invoke(scope: CoroutineScope): Any {
    val api = repository.dataRequestExecutor
    // NETWORK requires AUTHORIZED access, while CACHE or any other source uses NONE.
    val accessLevel = if (source == DataSource.NETWORK) AccessLevel.AUTHORIZED else AccessLevel.NONE
    val fetch = LoadPageLambda(repository, source, airportId)
    // Fetch and save are built with the same airportId, so the terminals are saved under the
    // airport they were read for.
    val save = SaveShoppingTerminalsContinuation(repository, airportId)
    // The same read serves both sources: fetch asks the data source that source names.
    val observeLocal: suspend () -> List<ShoppingTerminal>? = { fetch() as List<ShoppingTerminal>? }
    return api.execute(accessLevel, source, observeLocal, observeLocal, save::invoke)
  }
}
