/*
 * Turns each tile-set result into view model updates: errors go to onLoadError, an empty result
 * swaps a CloseScreenEvent alert for BannerInitEvent, and a success is built into tile models and
 * published.
 */
package app.roadmap.viewmodel

import android.content.Context
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import displaymode.BannerInitEvent
import displaymode.CloseScreenEvent
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RoadmapStateCollector (private val viewModel: RoadmapViewModel, private val context: Context, private val roadmapModel: RoadmapModel) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        return onState(value)
    }

    private suspend fun onState(state: Result2<*>) {
        if (state is app.auth.ErrorSignal) {
            withContext(Dispatchers.Main) { viewModel.onLoadError(state.error) }
        } else if (state is app.auth.EmptyResult) {
            // An empty result changes the alert only when CloseScreenEvent is showing, and
            // otherwise it does nothing.
            if (viewModel.alertLiveData.value is CloseScreenEvent) {
                withContext(Dispatchers.Main) { viewModel.alertLiveData.setValue(BannerInitEvent()) }
            }
        } else if (state is Success) {
            // Tile models are built on the collecting dispatcher, and only publishing switches to
            // Dispatchers.Main, where LiveData setValue must run.
            val tiles = viewModel.buildTileModels(context, roadmapModel, state.data as TileSetGroup)
            withContext(Dispatchers.Main) {
                PublishTilesLambda(viewModel, tiles, state).invoke(this)
            }
        }
    }
}
