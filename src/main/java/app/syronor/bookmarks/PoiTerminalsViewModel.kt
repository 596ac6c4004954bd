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
import app.mapper.processWithRetryDefault
import app.util.ViewAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every use case comes in through the constructor, which is internal, so instances are built only
 * from within this module.
 */
class PoiTerminalsViewModel internal constructor(
    private val getPoiTerminalsUseCase: GetPoiTerminalsUseCase,
    private val activateLocationUseCase: LocationSettingsHelper,
    private val getLocationUseCase: GetLocationUseCase,
    private val getNearestTerminalUseCase: GetNearestTerminalUseCase,
    private val askPermissionUseCase: PermissionRequester,
) : ViewModel() {

    /**
     * All six live-data fields are created lazily on first access through the delegate.
     */
    private val terminalsLive: MutableLiveData<ViewState> by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_22)
    private val locationLive: MutableLiveData<ViewState> by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_17)
    private val permissionLive: MutableLiveData<ViewState> by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_19)
    private val nearestLive: MutableLiveData<ViewState> by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_21)
    private val loadingLive: MutableLiveData<ViewState> by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_20)
    private val errorLive: MutableLiveData<ViewState> by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_18)

    // Getter to have lazy init
    fun getLocationLive() = locationLive

    // Getter to have lazy init
    fun getPermissionLive() = permissionLive

    // Getter to have lazy init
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
}
