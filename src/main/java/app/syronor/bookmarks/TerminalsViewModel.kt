/*
 * Holds the terminal-selection screen's state as LiveData and fills it from a use case queried per
 * airport mode, cache first and network second. Each successful load writes the list for its
 * airport and clears the loading state on the main thread. If the network attempt also fails,
 * loadingState goes to the retry helper. refreshData applies the switch values, loads both
 * airports one after the other, then picks the selected terminal from the combined lists, while
 * RefreshTerminalsState drives the same loads in parallel.
 */
package app.syronor.bookmarks

import androidx.lifecycle.ViewModel
import app.auth.DataSource
import displaymode.ClearErrorEvent
import app.indoor.poi.GetNearestTerminalUseCase
import app.indoor.poi.GetPoiTerminalsUseCase
import app.location.LocationSettingsHelper as ActivateLocationUseCase
import app.location.GetLocationUseCase
import app.mapper.PermissionRequester as AskPermissionUseCase
import app.mapper.LoadMode
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import androidx.lifecycle.MutableLiveData
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext

class TerminalsViewModel(
    private val getPoiTerminalsUseCase: GetPoiTerminalsUseCase,
    activateLocationUseCase: ActivateLocationUseCase,
    getLocationUseCase: GetLocationUseCase,
    getNearestTerminalUseCase: GetNearestTerminalUseCase,
    askPermissionUseCase: AskPermissionUseCase,
    ) : ViewModel() {

    /**
     * Each LiveData is created on first access and then shared, so writers and observers see the
     * same instance.
     */
    val loadingState by lazy { MutableLiveData<DisplayMode>() }
    val cdgTerminals by lazy { MutableLiveData<List<ShoppingTerminal>>() }
    val orlyTerminals by lazy { MutableLiveData<List<ShoppingTerminal>>() }
    val selectedTerminal by lazy { MutableLiveData<ShoppingTerminal?>() }
    val nearestTerminal by lazy { MutableLiveData<ShoppingTerminal?>() }
    val autoAccess by lazy { MutableLiveData<Boolean>() }
    val indoorMapEnabled by lazy { MutableLiveData<Boolean?>() }
    val locationActivated by lazy { MutableLiveData<Boolean>() }
    /** The area switches' name for [indoorMapEnabled]: public (true), restricted (false) or either (null). */
    val publicAreaFilter get() = indoorMapEnabled

    // Loads the terminals from the cache first and falls back to the network when that fails.
    suspend fun loadTerminals(mode: LoadMode) {

    // The network is asked only from this cache-failure branch, so a cache hit never reaches it.
    getPoiTerminalsUseCase(DataSource.CACHE, mode.id)
        .awaitOutcome(
            onSuccess = { data ->
                withContext(Dispatchers.Main) {
                    when (mode) {
                        LoadMode.CDG -> cdgTerminals.value = data
                        LoadMode.ORLY -> orlyTerminals.value = data
                    }
                    // Replaces whatever loading event was set before, such as the one
                    // RefreshTerminalsState sets, as soon as this airport's list arrives.
                    loadingState.value = ClearErrorEvent(null)
                }
            },
            onFailure = {
                getPoiTerminalsUseCase(DataSource.NETWORK, mode.id)
                    .awaitOutcome(
                        onSuccess = { data ->
                            withContext(Dispatchers.Main) {
                                when (mode) {
                                    LoadMode.CDG -> cdgTerminals.value = data
                                    LoadMode.ORLY -> orlyTerminals.value = data
                                }
                                loadingState.value = ClearErrorEvent(null)
                            }
                        },
                        onFailure = { result ->
                            result.processWithRetryDefault(loadingState)
                        }
                    )
            }
        )
}

    /**
     * The filter the sheet opens with: the area and partner switches, and the terminal whose id is
     * [selectedTerminalId] once both airports' terminals are loaded.
     */
    fun refreshData(isShoppingChosen: Boolean?, isLoyaltyChosen: Boolean?, selectedTerminalId: Int?) {
        // A null switch leaves the previous value untouched.
        isShoppingChosen?.let { indoorMapEnabled.value = it }
        isLoyaltyChosen?.let { locationActivated.value = it }
        viewModelScope.launch(Dispatchers.Default) {
            loadTerminals(LoadMode.CDG)
            // Runs after the CDG load has completed, unlike the parallel loads in
            // RefreshTerminalsState.
            loadTerminals(LoadMode.ORLY)
            // CDG entries come first, so when both airports hold id 5 the CDG terminal is chosen.
            // A list that was never loaded counts as empty.
            val all = cdgTerminals.value.orEmpty() + orlyTerminals.value.orEmpty()
            withContext(Dispatchers.Main) {
                // When no terminal matches, the selection is set to null rather than kept.
                selectedTerminal.value = all.firstOrNull { it.id == selectedTerminalId }
            }
        }
    }
}
