package app.roadmap.viewmodel

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope

class EmitDefaultEventLambda(private val viewModel: RoadmapViewModel) : DomainLambda() {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // RoadmapLoadLambda runs this on Dispatchers.Main, and only while tilesLiveData.value is
        // null.
        this.viewModel.alertLiveData.setValue(LoadingEvent());
        return;
    }
}
