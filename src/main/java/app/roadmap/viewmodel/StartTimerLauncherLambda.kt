/*
 * Loads the selected roadmap on an IO thread and routes each emitted result into the view model. A
 * stored key takes precedence. With no key the title is resolved instead, and with neither the
 * refresh timer is cancelled and a BannerInitEvent is sent. Successful results go to
 * handleRoadmapResult, while empty results are only logged.
 */
package app.roadmap.viewmodel

import android.content.Context
import android.util.Log
import app.auth.FetchPolicy
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.CloseScreenEvent as BannerErrorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartTimerLauncherLambda(private val repository: RoadmapViewModel, private val request: FetchPolicy, private val context: Context) {
    public suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val key = repository.selectedRoadmapKey
            val title: String? = repository.selectedRoadmapTitle
            if (key == null) {
                if (title != null) {
                    repository.getRoadmapByCompositeKeyUseCase.resolveRoadmapId(
                        request,
                        title
                    ).collect { result ->
                        when (result) {
                            is EmptyResult -> Log.d("app.roadmap", "Request for equality key")
                            is Success -> {
                                repository.handleRoadmapResult(context, request, result)
                            }

                            is ErrorSignal -> repository.roadmapLiveData
                                .postValue(null)
                        }
                    }
                } else {
                    // Does nothing when no timer is set.
                    repository.refreshTimer?.cancel()
                    // SendEventLambda assigns value directly, so it is run on the main thread.
                    withContext(Dispatchers.Main) {
                        SendEventLambda(repository).invoke()
                    }
                }
            } else {
                repository.getRoadmapUseCase.invoke(request, key)
                    .collect { result ->
                        when (result) {
                            is EmptyResult ->
                                Log.d("app.roadmap", "Request for key $key")

                            is Success -> {
                                repository.handleRoadmapResult(context, request, result)
                            }

                            is ErrorSignal ->
                                repository.roadmapLiveData
                                    .postValue(BannerErrorEvent())
                        }
                    }
            }
        }
    }
}
