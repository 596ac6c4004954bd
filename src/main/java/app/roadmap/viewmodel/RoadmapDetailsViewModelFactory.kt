/*
 * Supplies RoadmapViewModel to the ViewModelProvider by handing on the ten use cases it was built
 * with, in the view model's constructor order.
 */
package app.roadmap.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.indoor.poi.SyroNorService
import app.language.LanguageProvider
import app.profile.RefreshUserUseCase
import app.roadmap.ApiProvider
import app.roadmap.GetRoadmapUseCase
import app.roadmap.GetTileSetGroupCodeUseCase
import app.split.SplitCompatHelper
import app.roadmap.ResolveRoadmapUseCase
import flight.FlightSearchPagerFactory

/** Builds the roadmap detail's [RoadmapViewModel] from its use cases, in the order the view model takes them. */
class RoadmapDetailsViewModelFactory(
    private val getRoadmapUseCase: GetRoadmapUseCase,
    private val getRoadmapByCompositeKeyUseCase: ResolveRoadmapUseCase,
    private val getAirlineUseCase: FlightSearchPagerFactory,
    private val getTileSetGroupUseCase: SplitCompatHelper,
    private val getTileSetGroupCodeUseCase: GetTileSetGroupCodeUseCase,
    private val getCurrentUserUseCase: RefreshUserUseCase,
    private val isFeatureProfileEnabledUseCase: SplitCompatHelper,
    private val getCurrentLanguageUseCase: LanguageProvider,
    private val deleteRoadmapUseCase: ApiProvider,
    private val isRouteAvailableUseCase: SyroNorService,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never read, so every call builds a new RoadmapViewModel, and the unchecked
     * cast to T lets a mismatch surface only where the caller uses the result.
     * getTileSetGroupUseCase and isFeatureProfileEnabledUseCase are both SplitCompatHelper. Only
     * their position tells them apart, so swapping them still compiles but passes each where the
     * other is expected.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RoadmapViewModel(
        getRoadmapUseCase, getRoadmapByCompositeKeyUseCase, getAirlineUseCase, getTileSetGroupUseCase,
        getTileSetGroupCodeUseCase, getCurrentUserUseCase, isFeatureProfileEnabledUseCase, getCurrentLanguageUseCase,
        deleteRoadmapUseCase, isRouteAvailableUseCase,
    ) as T
}
