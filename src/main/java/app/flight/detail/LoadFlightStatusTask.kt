/*
 * Fetches airlines matching the search model's destination name and country, posts them as light
 * models to the scan live data, and routes the outcome to the airline state with default retry
 * handling.
 */
package app.flight.detail

import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.repository.FlightRepositoryImpl
import fr.pritadex.myairport.app_flight.model.AirlineLightModel
import fr.pritadex.myairport.core.domain.model.flight.Airline
import app.flightsearch.AirlineSearchModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches airlines for the selected destination and country, publishes them as
 * [AirlineLightModel]s in [FlightSearchViewModel.scanLive] and reports errors to the
 * view model's state live data.
 */
internal class LoadFlightStatusTask(private val viewModel: FlightSearchViewModel,
                                    private val searchModel: AirlineSearchModel) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        // The repository must be a FlightRepositoryImpl; any other implementation throws
        // ClassCastException here.
        val repository = viewModel.searchAirlinesUseCase.flightRepository as FlightRepositoryImpl
        // A destination or country left unset reaches the search as null through the safe-call
        // chains.
        val result = repository.dataRequestExecutor.execute(getNetwork = {
            repository.flightDataSource.searchAirlines(null, searchModel.destination?.destination?.name, searchModel.country?.country)
        })

        result.mapSuccessValue { airlines: List<Airline> ->
            val models = airlines.map { AirlineLightModel(iataCode = it.iataCode, name = it.name) }
            // LiveData.setValue only accepts calls from the main thread.
            withContext(Dispatchers.Main) {
                viewModel.scanLive.setValue(models)
            }
        }.processWithRetryDefault(viewModel.airlinesState)
    }
}
