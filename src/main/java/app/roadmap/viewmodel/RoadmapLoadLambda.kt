/*
 * Loads roadmap tiles: unless a refresh is already marked, it shows a loading event when no tiles
 * exist yet, then picks a flight category from login state, the profile feature flag and the
 * model's arrival flag. It then syncs tile sets for that category and feeds each emitted result to
 * RoadmapStateCollector.
 */
package app.roadmap.viewmodel

import android.content.Context
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.FetchPolicy
import app.auth.Success
import app.repository.TileRepositoryImpl
import app.repository.TileSetSyncLambda
import calendar.FlightCategory
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoadmapLoadLambda(
    private val context: Context,
    private val viewModel: RoadmapViewModel,
    private val model: RoadmapModel,
    private val request: FetchPolicy,
) : DomainLambda() {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // PublishTilesLambda sets isRefreshing after a network result, and while it stays true
        // every call returns here without loading.
        if (viewModel.isRefreshing) return

        if (viewModel.tilesLiveData.value == null) {
            withContext(Dispatchers.Main) {
                EmitDefaultEventLambda(viewModel).invoke(this)
            }
        }

        val userResult = viewModel.getCurrentUserUseCase.loadUser()
        val isLogged = when (userResult) {
            is ErrorSignal, is EmptyResult -> false
            is Success -> true
        }
        val isProfileEnabled = viewModel.isFeatureProfileEnabledUseCase.isEnabled()
        val arrival = model.isArrival

        // With the profile feature on, logged-in users get the Fid categories and others the Anonym ones
        val category = if (isProfileEnabled) {
            when (arrival) {
                true -> if (isLogged) FlightCategory.ArrivalFid else FlightCategory.ArrivalAnonym
                false -> if (isLogged) FlightCategory.DepartureFid else FlightCategory.DepartureAnonym
                // A null isArrival falls back to the general Fid or Anonym category.
                null -> if (isLogged) FlightCategory.Fid else FlightCategory.Anonym
            }
        } else {
            // Without the profile feature, login state is ignored.
            when (arrival) {
                true -> FlightCategory.ArrivalOther
                false -> FlightCategory.DepartureOther
                null -> FlightCategory.Other
            }
        }

        val repository = viewModel.getTileSetGroupUseCase.repository as TileRepositoryImpl
        // TileSetSyncLambda builds the tile set flow for category.value on Dispatchers.IO, and the
        // collection below then runs in the caller's context.
        val tileSets = withContext(Dispatchers.IO) {
            TileSetSyncLambda(repository, request, category.value).invoke(this)
        }
        tileSets.collect(RoadmapStateCollector(viewModel, context, model))
    }
}
