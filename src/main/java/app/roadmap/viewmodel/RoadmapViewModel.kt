/*
 * Drives a roadmap screen. loadRoadmap launches work in viewModelScope, and handleRoadmapResult
 * turns each fetch result into roadmapLiveData states. On success, loadTiles publishes the roadmap
 * model, then collects tile set groups and turns each one into display models through
 * buildTileModels and per-code link builders. Errors replace the screen with an error state only
 * while no content has been published, so failed refreshes keep what is shown. startPolling
 * repeats loadRoadmap on a Timer until onCleared cancels it. Several getters alias one LiveData,
 * so writes through one name appear under the others.
 */
package app.roadmap.viewmodel

import app.mapper.DomainMapper
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.auth.ErrorSignal
import app.auth.EmptyResult
import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import displaymode.ClearErrorEvent as DataState
import displaymode.CloseScreenEvent as ErrorState
import app.language.LanguageProvider
import app.navigation.NavigationLinks
import app.navigation.ParkingBookingDestination
import app.navigation.ShopListDestination
import app.navigation.TerminalMapDestination
import app.navigation.WebViewDestination
import app.profile.RefreshUserUseCase
import app.roadmap.ApiProvider
import app.roadmap.ResolveRoadmapUseCase
import app.cache.mapping.ButtonStyler.formatDate
import formatting.capitalizeFirstLetter
import app.indoor.poi.SyroNorService
import app.mapper.toRoadmapModel
import app.mapper.DomainMapper.Companion.toTileModel
import app.shop.ShopType
import app.split.SplitCompatHelper
import app.roadmap.GetRoadmapUseCase
import app.roadmap.GetTileSetGroupCodeUseCase
import flight.FlightSearchPagerFactory
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.model.TileSetTitleModel
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.language.Language
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.core.domain.model.tile.Tile
import fr.pritadex.myairport.core.domain.model.tile.TileSetGroup
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoadmapViewModel(
	val getRoadmapUseCase: GetRoadmapUseCase,
	val getRoadmapByCompositeKeyUseCase: ResolveRoadmapUseCase,
	private val getAirlineUseCase: FlightSearchPagerFactory,
	val getTileSetGroupUseCase: SplitCompatHelper,
	private val getTileSetGroupCodeUseCase: GetTileSetGroupCodeUseCase,
	val getCurrentUserUseCase: RefreshUserUseCase,
	val isFeatureProfileEnabledUseCase: SplitCompatHelper,
	private val getCurrentLanguageUseCase: LanguageProvider,
	val roadmapUseCase: ApiProvider,
	val isRouteAvailableUseCase: SyroNorService,
) : ViewModel() {

	/**
	 * Null until startPolling runs; each startPolling call replaces it, and onCleared cancels it.
	 */
	var refreshTimer: Timer? = null

	/**
	 * Filled by fetchAirline; once it is non-null, later calls return without fetching.
	 */
	var airline: Airline? = null

	var selectedRoadmapKey: String? = null

	var selectedRoadmapTitle: String? = null

	var isRefreshing: Boolean = false

	val roadmapLiveData: MutableLiveData<Any?> by lazy { MutableLiveData() }

	val roadmapModelStateLiveData: MutableLiveData<Any?> by lazy { MutableLiveData() }

	/**
	 * Uses postValue because the failure may surface off the main thread; a non-null tile list
	 * counts as content already shown.
	 */
	private val roadmapExceptionHandler = CoroutineExceptionHandler { _, throwable ->
		AppLogger.e(throwable)
		if (tilesLiveData.value == null) {
			roadmapLiveData.postValue(ErrorState())
		}
	}

	/**
	 * Logs the failure and changes no LiveData.
	 */
	private val loggingExceptionHandler = CoroutineExceptionHandler { _, throwable ->
		AppLogger.e(throwable)
	}

	/**
	 * Its non-null value is what the roadmap error paths check before showing an error state.
	 */
	val tilesLiveData: MutableLiveData<List<Any>?> by lazy { MutableLiveData() }

	private val isLoadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

	private val roadmapAlert: MutableLiveData<Any?> by lazy { MutableLiveData() }

	private val switchRoadmapAlert: MutableLiveData<Any?> by lazy { MutableLiveData() }

	val roadmapModelLiveData: MutableLiveData<Any?> by lazy { MutableLiveData() }

	/** The airline's logo URL. */
	val loadingLiveData: MutableLiveData<Any?> by lazy { MutableLiveData() }

	/** The tiles' display mode. */
	val alertLiveData: MutableLiveData<Any?> get() = roadmapAlert

	/** Whether a route to the gate can be shown (null while unknown). */
	val permissionDialogState = lazy { MutableLiveData<Any?>() }
	/**
	 * mapLiveData and loadingState both return the same lazily created object.
	 */
	val mapLiveData: MutableLiveData<Any?> get() = permissionDialogState.value
	val loadingState: MutableLiveData<Any?> get() = mapLiveData

	/** Whether the journey card shows. */
	val arrivalState = lazy { MutableLiveData<Any?>() }
	/**
	 * Returns the single lazily created instance held by arrivalState.
	 */
	val detailsLiveData: MutableLiveData<Any?> get() = arrivalState.value

	/** The tiles list. */
	val routeLiveData: MutableLiveData<List<Any>?> get() = tilesLiveData

	/**
	 * The same handler that loadRoadmap installs on its coroutines.
	 */
	val errorHandler: CoroutineExceptionHandler get() = roadmapExceptionHandler

	/**
	 * Delegates to onLoadError, which sets value directly and so must run on the main thread.
	 */
	private val roadmapModelExceptionHandler = CoroutineExceptionHandler { _, throwable ->
		onLoadError(throwable)
	}

	/**
	 * Produces a flat list: for each tile set, an optional title entry followed by its tiles. A
	 * null tileSets gives an empty list, and null tiles skip only that set's tiles. Example: the
	 * title "Shops in [TERMINAL]" with terminalLongName "Terminal 2" becomes "Shops in Terminal
	 * 2"; if the name is null, the placeholder stays.
	 */
	suspend fun buildTileModels(context: Context, roadmap: RoadmapModel, tileSetGroup: TileSetGroup): List<Any> {
		val tileModels = ArrayList<Any>()
		val tileSets = tileSetGroup.tileSets ?: return tileModels
		for (tileSet in tileSets) {
			var title = tileSet.title
			if (title != null) {
				// Titles may carry a placeholder for the terminal name
				if (title.contains("[TERMINAL]")) {
					val terminalLongName = roadmap.terminalLongName
					if (terminalLongName != null) {
						title = title.replace("[TERMINAL]", terminalLongName)
					}
				}
				tileModels.add(TileSetTitleModel(title))
			}
			val tiles = tileSet.tiles ?: continue
			// Stable sort, so tiles with equal order keep their incoming sequence.
			for (tile in tiles.sortedWith(compareBy { it.order })) {
				// The tile code picks the link builder; unknown codes map with default values.
				val tileModel = when (tile.code) {
					"resaParking" -> DomainMapper.toTileModel(
						tile,
						link = NavigationLinks.buildLink(ParkingBookingDestination(roadmap.terminalCode), context),
					)
					"resaVol" -> buildExtimeUrl(context, tile, roadmap)
					"shopTerminal" -> createTileModel(context, tile, roadmap, listOf(ShopType.SHOPS), false)
					"shopPartnerTerminal" -> createTileModel(
						context,
						tile,
						roadmap,
						listOf(ShopType.SHOPS, ShopType.RESTAURANTS),
						true,
					)
					"restaurantTerminal" -> createTileModel(context, tile, roadmap, listOf(ShopType.RESTAURANTS), false)
					"servicesTerminal" -> createTileModel(context, tile, roadmap, listOf(ShopType.SERVICES), false)
					"planTerminal" -> DomainMapper.toTileModel(
						tile,
						link = NavigationLinks.buildLink(TerminalMapDestination(terminalName = roadmap.terminalLongName), context),
					)
					else -> DomainMapper.toTileModel(tile)
				}
				// Weather tiles are left out of the roadmap
				if (tile.code != "weather" && tile.code != "pww") {
					// The model is built before this check, so excluded codes still run their
					// mapping and are then dropped.
					tileModels.add(tileModel)
				}
			}
		}
		return tileModels
	}

	/**
	 * ErrorSignal logs and shows an error only when no tiles exist. EmptyResult and Success both
	 * end in DataState(null). Any other result type is ignored.
	 */
	suspend fun handleRoadmapResult(context: Context, policy: FetchPolicy, result: Result2<*>) {
		when (result) {
			is ErrorSignal -> {
				AppLogger.e(result.error)
				if (tilesLiveData.value == null) {
					roadmapLiveData.value = ErrorState()
				}
			}
			is EmptyResult -> {
				withContext(Dispatchers.Main) {
					roadmapLiveData.value = DataState(null)
				}
			}
			is Success -> {
				val roadmap = (result.data as Roadmap).toRoadmapModel()
				// Suspends until the tile flow completes, so the data state is set only after
				// every tile emission.
				loadTiles(context, policy, roadmap)
				if (roadmapLiveData.value != DataState(null)) {
					withContext(Dispatchers.Main) {
						roadmapLiveData.value = DataState(null)
					}
				}
			}
			else -> {}
		}
	}

	/**
	 * Shows an error state only while no roadmap model has been published.
	 */
	fun onLoadError(error: Throwable) {
		AppLogger.e(error)
		if (roadmapModelLiveData.value == null) {
			roadmapModelStateLiveData.value = ErrorState()
		}
	}

	/**
	 * Returns early when an airline is cached or flightNumber is null. Every Success emission
	 * overwrites airline, so a cache hit is replaced by the network value. Data that is not an
	 * Airline sets it back to null.
	 */
	suspend fun fetchAirline(flightNumber: String?) {
		if (airline != null) {
			return
		}
		getAirlineUseCase.searchFlights(FetchPolicy.CACHE_THEN_NETWORK, flightNumber ?: return).collect { result ->
			if (result is Success) {
				airline = result.data as? Airline
			}
		}
	}

	/**
	 * Locale equality is exact, so only a language whose locale equals Locale.FRENCH picks the
	 * first base URL. The tile title formats the capitalized arrival airport name into a string
	 * resource. Without that name, it falls back to the same resource used as the web page title.
	 */
	private suspend fun buildExtimeUrl(context: Context, tile: Tile, roadmap: RoadmapModel): TileModel {
		val language: Language? = getCurrentLanguageUseCase.fetchLanguages() as Language?
		val baseUrl = if (language?.locale == Locale.FRENCH) {
			"https://flights-fr.example/"
		} else {
			"https://flights-en.example/"
		}
		val departureDateTime = roadmap.departureDateTime
		val goDate = if (departureDateTime != null) formatDate(departureDateTime, context) else null
		val arrivalDateTime = roadmap.arrivalDateTime
		// A missing date is appended as the text null, because string concatenation renders null
		// that way.
		val url = baseUrl + "?origin=" + roadmap.departureIataCode + "&destination=" + roadmap.arrivalIataCode +
			"&godate=" + goDate + "&returndate=" + (if (arrivalDateTime != null) formatDate(arrivalDateTime, context) else null)
		val webTitle = context.getString(2131822347)
		val arrivalAirportName = roadmap.arrivalAirportName
		val tileTitle = arrivalAirportName?.let { context.getString(2131822346, capitalizeFirstLetter(context, it)) }
			?: context.getString(2131822347)
		return DomainMapper.toTileModel(
			tile,
			title = tileTitle,
			link = NavigationLinks.buildLink(WebViewDestination(url = url, title = webTitle), context),
		)
	}

	/**
	 * Arrivals use the exit gate and luggage delivery gate. Otherwise, including when isArrival is
	 * null, it uses the checking area and boarding gate. terminalLongName fills two parameters of
	 * the destination.
	 */
	private fun createTileModel(context: Context, tile: Tile, roadmap: RoadmapModel, shopTypes: List<ShopType>, isPartnerTerminal: Boolean): TileModel {
		val shopTypeIds = shopTypes.map { it.id }
		val area = if (roadmap.isArrival == true) roadmap.exitGate else roadmap.checkingArea
		val gate = if (roadmap.isArrival == true) roadmap.luggageDeliveryGate else roadmap.boardingGate
		return DomainMapper.toTileModel(
			tile,
			link = NavigationLinks.buildLink(
				ShopListDestination(
					shopTypeIds,
					roadmap.terminalLongName,
					area,
					roadmap.terminalLongName,
					gate,
					null,
					isPartnerTerminal,
				),
				context,
			),
		)
	}

	/**
	 * Each call launches a separate coroutine, so timer ticks and manual refreshes can overlap.
	 */
	fun loadRoadmap(context: Context, policy: FetchPolicy) {
		viewModelScope.launch(roadmapExceptionHandler) {
			StartTimerLauncherLambda(this@RoadmapViewModel, policy, context)()
		}
	}

	/**
	 * The roadmap model is published before its tiles. coroutineScope waits for the whole
	 * collection. Each emitted group replaces the tile list, so a cache-then-network fetch can
	 * update it twice.
	 */
	private suspend fun loadTiles(context: Context, policy: FetchPolicy, roadmap: RoadmapModel) {
		withContext(Dispatchers.Main) {
			roadmapModelLiveData.value = roadmap
		}
		coroutineScope {
			val groupCode = getTileSetGroupCodeUseCase(roadmap)
			getTileSetGroupUseCase(policy, groupCode).collect { tileSetGroup ->
				val tileModels = buildTileModels(context, roadmap, tileSetGroup)
				withContext(Dispatchers.Main) {
					tilesLiveData.value = tileModels
				}
			}
		}
	}

	/** Loads the roadmap again, as the error view's retry asks. */
	fun open(context: Context) = loadRoadmap(context, FetchPolicy.CACHE_THEN_NETWORK)

	/** Pull to refresh: the roadmap from the backend. */
	fun refresh(context: Context) = loadRoadmap(context, FetchPolicy.NETWORK)

	/**
	 * Cancelling the previous timer keeps repeated calls from stacking schedules. The task runs on
	 * the Timer's own thread and only launches into viewModelScope. Ticks fall at about 1 s, 31 s,
	 * 61 s and so on.
	 */
	fun startPolling(context: Context) {
		refreshTimer?.cancel()
		val timer = Timer()
		// First refresh after one second, then every 30 seconds
		timer.schedule(object : TimerTask() {
			override fun run() {
				loadRoadmap(context, FetchPolicy.CACHE_THEN_NETWORK)
			}
		}, 1000L, 30000L)
		refreshTimer = timer
	}

	/**
	 * Stops the timer so no further loadRoadmap calls are made after the view model is cleared.
	 */
	override fun onCleared() {
		refreshTimer?.cancel()
		super.onCleared()
	}
}
