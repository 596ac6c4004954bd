package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.DataSource
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.indoor.poi.GetNearestTerminalUseCase
import app.indoor.poi.GetPoiTerminalsUseCase
import app.location.GetLocationUseCase
import app.location.LocationSettingsHelper
import app.mapper.LoadMode
import app.mapper.PermissionRequester
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import androidx.activity.ComponentActivity
import core.livedata.SingleLiveEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Every use case comes in through the constructor, which is internal, so instances are built only
 * from within this module.
 */
class PoiTerminalsViewModel internal constructor(
    private val getPoiTerminalsUseCase: GetPoiTerminalsUseCase,
    val activateLocationUseCase: LocationSettingsHelper,
    private val getLocationUseCase: GetLocationUseCase,
    private val getNearestTerminalUseCase: GetNearestTerminalUseCase,
    val permissionHelper: PermissionRequester,
) : ViewModel() {

    /**
     * All six live-data fields are created lazily on first access through the delegate.
     */
    val terminalsLive: MutableLiveData<DisplayMode> by lazy { MutableLiveData<DisplayMode>() }
    val locationLive: MutableLiveData<List<ShoppingTerminal>> by lazy { MutableLiveData<List<ShoppingTerminal>>() }
    val permissionLive: MutableLiveData<List<ShoppingTerminal>> by lazy { MutableLiveData<List<ShoppingTerminal>>() }
    val nearestLive: Lazy<MutableLiveData<ShoppingTerminal?>> = lazy { MutableLiveData<ShoppingTerminal?>() }
    val loadingLive: Lazy<MutableLiveData<DisplayMode>> = lazy { MutableLiveData<DisplayMode>() }
    val errorLive: Lazy<SingleLiveEvent<Boolean>> = lazy { SingleLiveEvent<Boolean>() }

    // Getter to have lazy init
    @JvmName("locationLiveData")
    fun getLocationLive() = locationLive

    // Getter to have lazy init
    @JvmName("permissionLiveData")
    fun getPermissionLive() = permissionLive

    // Getter to have lazy init
    @JvmName("terminalsLiveData")
    fun getTerminalsLive() = terminalsLive

    /**
     * Loads the POI terminals for [mode], from the cache first and from the network when the
     * cache gives an error or an empty result. A failed network load is published to the
     * terminals live data; a success is handed to its route on the main dispatcher.
     *
     * @param mode the [LoadMode] whose id selects the terminals to fetch.
     */
    suspend fun loadPois(mode: LoadMode) {
        // The cache is always asked first. The network is called only when the cache gives an
        // error or an empty result.
        getPoiTerminalsUseCase(DataSource.CACHE, mode.id).also { cacheResult ->
            if (cacheResult is ErrorSignal || cacheResult is EmptyResult) {
                // Uses the same mode id as the cache call, so both sources are queried for the
                // same terminals.
                getPoiTerminalsUseCase(DataSource.NETWORK, mode.id).also { networkResult ->
                    if (networkResult is ErrorSignal || networkResult is EmptyResult) {
                        // Only a failed or empty network result reaches the terminals live data. A
                        // failed cache result alone publishes nothing.
                        networkResult.processWithRetryDefault(getTerminalsLive())
                    } else if (networkResult is Success) {
                        // Success is handed to the network route on the main dispatcher. A result
                        // that is none of the three types is dropped without any output.
                        withContext(Dispatchers.Main, {
                            PoiTerminalsNetworkRoute(
                                mode,
                                this@PoiTerminalsViewModel,
                                networkResult
                            ).invoke(this)
                        })
                    }
                }
            } else if (cacheResult is Success) {
                // A cache hit never touches the network and goes to its own route on the main
                // dispatcher.
                withContext(Dispatchers.Main, {
                    PoiTerminalsCacheRoute(
                        mode,
                        this@PoiTerminalsViewModel,
                        cacheResult
                    ).invoke(this)
                })
            }
        }
    }

    /**
     * The nearest terminal to the device (RequestLocationLambda): once location is on, the first fix goes to the
     * backend and the answer is shown (FetchPoisForLocation).
     */
    suspend fun checkLocationStatus(activity: ComponentActivity) =
        coroutineScope { RequestLocationLambda(this@PoiTerminalsViewModel, activity)(this) }

    /** The nearest-terminal look-up that FetchPoisForLocation runs. */
    val nearestTerminalUseCase: GetNearestTerminalUseCase get() = getNearestTerminalUseCase
}
