/*
 * Supplies the roadmaps list's RoadmapViewModel2, built from five dependencies in constructor
 * order.
 */
package app.roadmap.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.domain.AppRepository
import app.roadmap.LoadRoadmapsUseCase
import app.roadmap.RoadmapsUseCase
import appwidget.AppWidgetUpdater
import dagger.Lazy
import settings.AreFlightNotificationsActivatedUseCase

/** Builds the view model of the roadmaps list (RoadmapsActivity). */
class RoadmapsViewModelFactory(
    private val getRoadmapsFlowUseCase: RoadmapsUseCase,
    private val refreshRoadmapsUseCase: LoadRoadmapsUseCase,
    private val updateAppWidgetUseCase: Lazy<AppWidgetUpdater>,
    private val areFlightNotificationsActivatedUseCase: AreFlightNotificationsActivatedUseCase,
    private val setFlightNotificationsActivatedUseCase: AppRepository,
) : ViewModelProvider.Factory {
    /**
     * Each call builds a new RoadmapViewModel2 whatever modelClass asks for. The widget updater
     * stays a dagger Lazy and is handed on unresolved, so this factory never creates it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RoadmapViewModel2(
        getRoadmapsFlowUseCase,
        refreshRoadmapsUseCase,
        updateAppWidgetUseCase,
        areFlightNotificationsActivatedUseCase,
        setFlightNotificationsActivatedUseCase,
    ) as T
}
