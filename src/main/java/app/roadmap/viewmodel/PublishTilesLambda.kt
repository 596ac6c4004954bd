/*
 * Publishes built tiles to the view model, marks it refreshing when the result came from the
 * network, then clears any shown error.
 */
package app.roadmap.viewmodel

import app.auth.DataSource
import app.auth.Result2
import displaymode.ClearErrorEvent
import kotlinx.coroutines.CoroutineScope

class PublishTilesLambda(private val viewModel: RoadmapViewModel, private val tiles: List<Any?>, private val state: Result2<*>) : DomainLambda() {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        this.viewModel.tilesLiveData.setValue(this.tiles.filterNotNull());
        // Non-network results leave isRefreshing as it was.
        if (this.state.source == DataSource.NETWORK) {
            this.viewModel.isRefreshing = true;
        }
        this.viewModel.alertLiveData.setValue(ClearErrorEvent(null));
        return;
    }
}
