/*
 * Maps each Destination to an entity with toDestinationEntity, then saves the list as an ArrayList
 * to the flight data source's destinations cache DAO.
 */
package app.repository

import flight.repository.FlightRepositoryImpl as FlightDataSourceImpl
import app.mapper.DomainMapper.Companion.toDestinationEntity
import fr.pritadex.myairport.core.domain.model.flight.Destination

internal class SaveDestinationsContinuation(
  private val repository: FlightRepositoryImpl
) {

  suspend operator fun invoke(items: List<Destination>) {
    (repository.flightDataSource as FlightDataSourceImpl).destinationsCacheDao.save(
      ArrayList(items.map { item -> toDestinationEntity(item) })
    )
  }
}
