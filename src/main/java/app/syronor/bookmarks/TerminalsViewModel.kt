package app.syronor.bookmarks

import androidx.lifecycle.ViewModel
import app.auth.DataSource
import displaymode.ClearErrorEvent
import app.indoor.poi.GetNearestTerminalUseCase
import app.indoor.poi.GetPoiTerminalsUseCase
import app.location.ActivateLocationUseCase
import app.location.GetLocationUseCase
import app.mapper.AskPermissionUseCase
import app.mapper.LoadMode
import app.mapper.awaitOutcome
import app.mapper.processWithRetryDefault
import app.util.ViewAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each load publishes only to its own list, so the CDG and Orly loads can run concurrently without
 * overwriting each other.
 */
class TerminalsViewModel(
    private val getPoiTerminalsUseCase: GetPoiTerminalsUseCase,
    activateLocationUseCase: ActivateLocationUseCase,
    getLocationUseCase: GetLocationUseCase,
    getNearestTerminalUseCase: GetNearestTerminalUseCase,
    askPermissionUseCase: AskPermissionUseCase,
    ) : ViewModel() {

    val loadingState by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_16)
    val cdgTerminals by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_9)
    val orlyTerminals by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_13)
    val selectedTerminal by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_15)
    val nearestTerminal by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_14)
    val autoAccess by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_12)
    val indoorMapEnabled by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_10)
    val locationActivated by ViewAdapter.createLazyWith(LiveDataFactory.LIVE_DATA_11)

    // Loads the terminals from the cache first and falls back to the network when that fails.
    suspend fun loadTerminals(mode: LoadMode) {

    // A cache hit never contacts the network, so cached lists are not refreshed here. Only a
    // network failure reaches loadingState; a cache failure alone is never reported.
    getPoiTerminalsUseCase(DataSource.CACHE, mode.sortOrder)
        .awaitOutcome(
            onSuccess = { data ->
                withContext(Dispatchers.Main) {
                    // Callers run this on Dispatchers.Default, so results are published only after
                    // switching to Main.
                    when (mode) {
                        LoadMode.CDG -> cdgTerminals.value = data
                        LoadMode.ORLY -> orlyTerminals.value = data
                    }
                    // Replaces the LoadingEvent set before loading. Whichever mode succeeds first
                    // clears it.
                    loadingState.value = ClearErrorEvent(null)
                }
            },
            onFailure = {
                getPoiTerminalsUseCase(DataSource.NETWORK, mode.sortOrder)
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
}
