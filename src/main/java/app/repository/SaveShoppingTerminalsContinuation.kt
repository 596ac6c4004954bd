/*
 * Converts shopping terminals into cache entities and writes them to the SyroNor data source's
 * terminal cache under the airport id as a string.
 */
package app.repository

import app.syronor.repository.SyroNorRepositoryImpl
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import fr.pritadex.myairport.framework.syronor.datasource.cache.model.ShoppingTerminalEntity

internal class SaveShoppingTerminalsContinuation(
  private val repository: SyroNorRepository,
  private val airportId: Int
) {

  suspend operator fun invoke(items: List<ShoppingTerminal>) {
    val dataSource = repository.syroNorDataSource
    // For example, airportId 42 is written under "42".
    val airportCode = airportId.toString()
    // Each entity copies the item's own airportId, not the constructor's airportId.
    val entities = items.map { item ->
      ShoppingTerminalEntity(
        item.id,
        item.airportId,
        item.shortName,
        item.name
      )
    }
    (dataSource as SyroNorRepositoryImpl).shoppingTerminalCacheDao.write(entities, airportCode)
  }
}
