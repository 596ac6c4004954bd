/*
 * Holds roadmap screen state in lazily created live data and drives roadmap loading. refresh
 * reloads roadmaps on an IO thread without returning any data. processResult takes a roadmap
 * result, maps a success through MapRoadmapsCoroutine and passes the mapped result to
 * processWithRetryDefault with roadmaps as its target.
 */
package app.roadmap.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.Result2
import app.domain.AppRepository
import app.logging.AppLogger
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.roadmap.LoadRoadmapsUseCase
import app.roadmap.RoadmapsUseCase
import appwidget.AppWidgetUpdater
import dagger.Lazy
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import settings.AreFlightNotificationsActivatedUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoadmapViewModel2 @Inject constructor(
    val getRoadmapsFlowUseCase: RoadmapsUseCase,
    val refreshRoadmapsUseCase: LoadRoadmapsUseCase,
    val updateAppWidgetUseCase: Lazy<AppWidgetUpdater>,
    val areFlightNotificationsActivatedUseCase: AreFlightNotificationsActivatedUseCase,
    val setFlightNotificationsActivatedUseCase: AppRepository,
) : ViewModel() {
    // Handles failures of the refresh coroutine.
    private val observer: CoroutineExceptionHandler = CoroutineExceptionHandler { _, error -> AppLogger.error(error) }

    /** The context the screen's background work runs on. */
    val backgroundContext = Dispatchers.IO

    /**
     * Created on first access; despite its name it holds DisplayMode values.
     */
    val roadmaps by lazy { MutableLiveData<DisplayMode>() }

    /**
     * Holds the list of RoadmapModel items, not a loading flag.
     */
    val isLoading by lazy { MutableLiveData<List<RoadmapModel>>() }

    /**
     * Holds a Boolean rather than a message text.
     */
    val errorMessage by lazy { MutableLiveData<Boolean>() }

    fun refresh() {
        // Fire-and-forget: an exception from loadRoadmaps is logged through observer instead of
        // propagating uncaught.
        viewModelScope.launch(observer) {
            withContext(Dispatchers.IO) {
                refreshRoadmapsUseCase.loadRoadmaps()
            }
        }
    }

    suspend fun processResult(result: Result2<List<Roadmap>>) {
        // Runs the roadmap processing on success, then publishes the result.
        val activated =
            result.mapSuccessValue { MapRoadmapsCoroutine(this@RoadmapViewModel2, it, result) }
        activated.processWithRetryDefault(roadmaps)
    }
}
