package app.roadmap.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.Result2
import app.roadmap.ApiProvider
import app.roadmap.LoadRoadmapsUseCase
import app.split.SplitCompatHelper
import app.update.AppVersionChecker
import app.util.onSuccess
import app.util.postTo
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RoadmapViewModel2 @Inject constructor(
    private val getRoadmapsFlowUseCase: ApiProvider,
    private val refreshRoadmapsUseCase: LoadRoadmapsUseCase,
    private val updateAppWidgetUseCase: Lazy<*>,
    private val areFlightNotificationsActivatedUseCase: AppVersionChecker,
    private val setFlightNotificationsActivatedUseCase: SplitCompatHelper,
) : ViewModel() {
    // Handles failures of the refresh coroutine.
    private val observer: CoroutineExceptionHandler = RefreshExceptionHandler(this)

    val roadmaps by lazy { MutableLiveData<Result2<List<RoadmapEntity>?>>() }

    val isLoading by lazy { MutableLiveData<Boolean>() }

    val errorMessage by lazy { MutableLiveData<String?>() }

    fun refresh() {
        // Failures in this coroutine, including those thrown inside the IO block, go to observer.
        viewModelScope.launch(observer) {
            withContext(Dispatchers.IO) {
                // The load and the roadmap processing both run on the IO dispatcher, away from the
                // main thread.
                updateRoadmap(refreshRoadmapsUseCase.invoke())
            }
        }
    }

    /**
     * MapRoadmapsCoroutine runs only for a successful result, and the outcome is published to
     * roadmaps either way.
     */
    private suspend fun updateRoadmap(result: Result2<List<RoadmapEntity>?>) {
        // Runs the roadmap processing on success, then publishes the result.
        val activated =
            result.onSuccess { MapRoadmapsCoroutine(this@RoadmapViewModel2, result).invoke(it) }
        activated.postTo(roadmaps)
    }
}
