package app.repository

import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

import app.syronor.repository.SyroNorRepositoryImpl

class LocationQueryAction(
    private val locationRepository: SyroNorRepository,
    private val latitude: Double,
    private val longitude: Double
) {
    suspend operator fun invoke(): ShoppingTerminal? {
        // The cast throws unless the data source is SyroNorRepositoryImpl. The coordinates pass
        // through unchanged.
        return (locationRepository.syroNorDataSource as SyroNorRepositoryImpl)
            .getNearestShoppingTerminal(latitude, longitude)
    }
}
