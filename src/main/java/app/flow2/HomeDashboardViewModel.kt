/*
 * Drives the home dashboard screen: it keeps six lazily created live data holders, fills the tiles
 * holder, and answers taps and roadmap creation. loadHomeTiles picks a fetch policy from whether
 * the tiles holder already has a value. It then runs the repository request on the IO dispatcher
 * and collects the result with ProfileLoader. buildHomeTilesList puts a user dashboard or an
 * anonymous block first, then every CMS tile that maps to a model, and sets the list on the main
 * dispatcher.
 */
package app.flow2

import app.mapper.DomainMapper
import android.content.Context
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import app.cms.tile.JalteRelMapper
import app.dashboard.model.HomeDashboardAdvantagesModel
import app.dashboard.model.HomeDashboardAnonymousModel
import app.dashboard.model.HomeDashboardItemModel
import app.dashboard.model.HomeDashboardLoyaltyCardModel
import app.dashboard.model.HomeDashboardModel
import app.dashboard.model.HomeDashboardPointsModel
import app.home.HomeViewModelHolder
import app.loyalty.GetLoyaltyProgramLinkUseCase
import app.split.SplitCompatHelper
import app.navigation.BookmarksRoute
import app.navigation.BooleanEvent
import app.navigation.LoyaltyCardRoute
import app.navigation.NavigationUtils2
import app.navigation.OrdersRoute
import app.navigation.PointsRoute
import app.navigation.ProfileHomeRoute
import app.cms.tile.JalteRelRedirectable
import app.notification2.NotificationPermissionRequester
import app.notification2.NotificationTokenHandler
import app.domain.BookingApi
import app.profile.GetCurrentUserUseCase
import app.profile.UserProfileUseCase
import app.repository.AuthorizedRequestLambda3
import app.repository.HomeTileRepositoryImpl
import app.roadmap.LoadRoadmapsUseCase
import dagger.Lazy
import appwidget.AppWidgetUpdater
import fr.pritadex.myairport.core.domain.model.home.HomeTilesGroup
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Three parameters share the Lazy<*> type and are cast to their concrete types only
 * at use, so a wrong binding fails with ClassCastException at that call.
 */
class HomeDashboardViewModel(
    private val handleRoadmapCreationUseCase: Lazy<*>,
    private val handleRoadmapNotificationPermissionUseCase: Lazy<*>,
    val refreshRoadmapsUseCase: LoadRoadmapsUseCase,
    val updateAppWidgetUseCase: AppWidgetUpdater,
    private val getHomeTilesGroupUseCase: HomeViewModelHolder,
    val getCurrentUserFlowUseCase: GetCurrentUserUseCase,
    private val refreshUserUseCase: UserProfileUseCase,
    private val getAlertInfoUseCase: SplitCompatHelper,
    private val getLoyaltyProgramLinkUseCase: Lazy<*>,
    val getUserSessionExpiredFlowUseCase: BookingApi
) : ViewModel() {

    /**
     * Kotlin's lazy makes each holder on the first read of its value, using the factory's index.
     * Roadmap is 4, user 8, tiles 5 and alerts 3, and these are plain MutableLiveData. Bookmarks
     * (7) and loyalty (6) get SingleLiveEvent, so their values are one-shot.
     */
    val roadmapState = lazy(StateFactoryLambda.ROADMAP_STATE)
    val userState = lazy(StateFactoryLambda.USER_STATE)
    val tilesState = lazy(StateFactoryLambda.TILES_STATE)
    val bookmarksState = lazy(StateFactoryLambda.BOOKMARKS_STATE)
    val alertsState = lazy(StateFactoryLambda.ALERTS_STATE)
    val loyaltyState = lazy(StateFactoryLambda.LOYALTY_STATE)

    /**
     * Asks for alert info network first and hands each emitted result to AlertInfoCollector; the
     * call suspends until the flow completes.
     */
    suspend fun fetchAlertInfo() {
        getAlertInfoUseCase.runCoroutine<AlertInfo>(FetchPolicy.NETWORK_FIRST)
            .collect(AlertInfoCollector(this))
    }

    /**
     * The tiles check reads the Lazy first, which creates the holder if needed, and then reads the
     * holder's current value. Any non-null list, even an empty one, counts as already shown.
     */
    suspend fun loadHomeTiles(activity: ComponentActivity, user: User?) {
        // Tiles already shown are served from cache first, otherwise the screen is reset before loading
        val policy = if (tilesState.value.value != null) {
            FetchPolicy.CACHE_FIRST
        } else {
            // On a first load, ResetEventEmitter goes through DomainMapper with the main
            // dispatcher before any request is made.
            DomainMapper.withCoroutineContext(Dispatchers.Main, ResetEventEmitter(this))
            FetchPolicy.CACHE_THEN_NETWORK
        }
        val repository = getHomeTilesGroupUseCase.homeRepository as HomeTileRepositoryImpl
        // Only building and invoking the request runs on IO. The returned flow is collected in the
        // caller's context, and each emission goes to ProfileLoader with this activity and user.
        val tilesFlow = withContext(Dispatchers.IO) { AuthorizedRequestLambda3(repository, policy)() }
        tilesFlow.collect(ProfileLoader(this, activity, user))
    }

    /**
     * Example: a signed-in user and three CMS tiles, one of which JalteRelMapper maps to null,
     * give a list of three, the dashboard model and two tile models. An anonymous user gets only
     * the roadmap and bookmarks shortcuts, with no orders shortcut and no points.
     */
    suspend fun buildHomeTilesList(context: Context, user: User?, tiles: HomeTilesGroup) {
        val list = mutableListOf<Any>()
        if (user != null) {
            list.add(buildAdvantagesTile(context, user))
        } else {
            val roadmapUri = NavigationUtils2.buildUri(BooleanEvent(null), context)
            val roadmapItem = HomeDashboardItemModel(roadmapUri, "HomeDashboardItemRoadmap")
            val bookmarksUri = NavigationUtils2.buildUri(BookmarksRoute(), context)
            val bookmarksItem = HomeDashboardItemModel(bookmarksUri, "HomeDashboardItemBookmarks")
            list.add(HomeDashboardAnonymousModel(mutableListOf(roadmapItem, bookmarksItem)))
        }
        val cmsTiles = tiles.tiles
        for (tile in cmsTiles) {
            val model = JalteRelMapper.toModel(tile)
            if (model != null) {
                list.add(model)
            }
        }
        // LiveData's setValue may only be called on the main thread, so the assignment goes
        // through the main dispatcher; the new list replaces any earlier one whole.
        DomainMapper.withCoroutineContext(Dispatchers.Main) {
            tilesState.value.value = list
        }
    }

    /**
     * Points fall back to 0 when the user has no loyalty data or no point count. The shortcuts are
     * ordered roadmap, orders, bookmarks. The advantages link comes from the loyalty program use
     * case, which is only obtained here.
     */
    suspend fun buildAdvantagesTile(context: Context, user: User): HomeDashboardModel {
        val points = user.userLoyalty?.nbPoint ?: 0
        val pointsUri = NavigationUtils2.buildUri(PointsRoute(), context)
        val pointsModel = HomeDashboardPointsModel(points, pointsUri)
        val cardUri = NavigationUtils2.buildUri(LoyaltyCardRoute(), context)
        val cardModel = HomeDashboardLoyaltyCardModel(cardUri)
        val linkDeeplink = (getLoyaltyProgramLinkUseCase.get() as GetLoyaltyProgramLinkUseCase).buildConsentInfo(context)
        val advantagesUri = NavigationUtils2.buildUri(linkDeeplink, context)
        val advantagesModel = HomeDashboardAdvantagesModel(advantagesUri, "homeDashboardAdvantages")
        val roadmapUri = NavigationUtils2.buildUri(BooleanEvent(null), context)
        val roadmapItem = HomeDashboardItemModel(roadmapUri, "HomeDashboardItemRoadmap")
        val ordersUri = NavigationUtils2.buildUri(OrdersRoute(), context)
        val ordersItem = HomeDashboardItemModel(ordersUri, "HomeDashboardItemOrders")
        val bookmarksUri = NavigationUtils2.buildUri(BookmarksRoute(), context)
        val bookmarksItem = HomeDashboardItemModel(bookmarksUri, "HomeDashboardItemBookmarks")
        val itemsList = mutableListOf(roadmapItem, ordersItem, bookmarksItem)
        return HomeDashboardModel(pointsModel, cardModel, advantagesModel, itemsList)
    }

    /**
     * The steps run in order: first the notification permission request, then the home event
     * posted on the main dispatcher with that block's scope, then the flight lookup for event.
     */
    suspend fun handleRoadmapCreation(activity: ComponentActivity, event: String) {
        (handleRoadmapNotificationPermissionUseCase.get() as NotificationPermissionRequester).requestPermission(activity)
        withContext(Dispatchers.Main) { PostHomeEventLambda(this@HomeDashboardViewModel)(this) }
        val outcome = (handleRoadmapCreationUseCase.get() as NotificationTokenHandler).fetchFlight(event)
        // Only a Success whose data is a Roadmap opens it; a failure, or a Success holding
        // anything else, goes to CloseRoadmapLambda with the whole outcome.
        if (outcome is Success<*> && outcome.data is Roadmap) OpenRoadmapLambda(this, activity)(outcome.data as Roadmap)
        else CloseRoadmapLambda(this, activity)(outcome)
    }

    /** A tapped tile or shortcut opens the page it links to; an item with no link does nothing. */
    fun onAlertClicked(activity: ComponentActivity, item: Any) {
        (item as? JalteRelRedirectable)?.redirectionUri?.let { NavigationUtils2.openUri(it, activity, null) }
    }

    fun onProfileClicked(activity: ComponentActivity) {
        NavigationUtils2.navigate(ProfileHomeRoute(), activity)
    }

    /**
     * Two jobs are started through DomainMapper with viewModelScope, each with its own new
     * accumulator. One carries the reward, roadmap and step ids for SavedStateLauncher, and the
     * other only the activity for StateCollectorLauncher.
     */
    fun onTileClicked(activity: ComponentActivity, roadmapId: String?, progressionStepId: String?, rewardId: Parcelable?) {
        val compilerScope = DomainMapper.createAccumulator()
        DomainMapper.launchWithContext(viewModelScope, compilerScope, SavedStateLauncher(rewardId, this, activity, roadmapId, progressionStepId), 2)
        val stateScope = DomainMapper.createAccumulator()
        DomainMapper.launchWithContext(viewModelScope, stateScope, StateCollectorLauncher(this, activity), 2)
    }
}
