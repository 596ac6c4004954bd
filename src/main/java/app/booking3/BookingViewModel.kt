/*
 * Holds the booking screen's state in LiveData fields and fills them from use cases on coroutines
 * in viewModelScope. Construction starts a fetch through LaunchFetchLambda, and loadBookingData
 * starts three independent requests: the booking menu, the user's connection state and the
 * shopping cart. Menu results go to MenuStateCollector, which writes back into menuState.
 */
package app.booking3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.EmptyResult
import app.auth.FetchPolicy
import app.auth.Success
import app.booking2.GetBookingCurrentOrdersUseCase
import app.booking2.GetBookingCurrentShoppingCartFlowUseCase
import app.news.viewmodel.NewsInteractor
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import app.profile.IsUserConnectedUseCase
import app.cms.tile.JalteRelModel
import app.startup2.ErrorHandler
import displaymode.LoadingEvent
import app.util.defaultCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookingViewModel(
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val getBookingMenuUseCase: GetBookingCurrentOrdersUseCase,
    private val getBookingCurrentShoppingCartUseCase: GetBookingCurrentShoppingCartFlowUseCase,
    val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor,
) : ViewModel() {

    /**
     * Receives LoadingEvent here and, from MenuStateCollector, content, error and no-data events.
     */
    val menuState by lazy { MutableLiveData<Any>() }

    val connectionState by lazy { MutableLiveData<Boolean>() }

    val menuItems by lazy { MutableLiveData<List<JalteRelModel>>() }

    val parkingLineCount by lazy { MutableLiveData<Int>() }

    val newsInfoState by lazy { MutableLiveData<NewsInfo?>() }

    init {
        // Runs once per instance, when the factory creates it, not on each loadBookingData call.
        viewModelScope.launch(defaultCoroutineContext()) {
            LaunchFetchLambda(this@BookingViewModel).launch()
        }
    }

    /**
     * Skips the menu request once tiles exist, so a retry then only refreshes connection and cart;
     * the three launches run with no order between them.
     */
    fun loadBookingData() {
        // Booking order request
        if (menuItems.value.isNullOrEmpty()) {
            // The handler gets menuState, the same field that the loading event and the collector
            // write.
            viewModelScope.launch(ErrorHandler(menuState)) {
                // Set before switching to Default, so the loading view shows before the first
                // result.
                menuState.value = LoadingEvent()
                withContext(Dispatchers.Default) {
                    getBookingMenuUseCase(FetchPolicy.CACHE_THEN_NETWORK)
                        .collect(MenuStateCollector(this@BookingViewModel))
                }
            }
        }
        // Connection state
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val connectionStateT = isUserConnectedUseCase()
                // The value is computed off the main thread and then set back on Main.
                withContext(Dispatchers.Main) {
                    connectionState.value = connectionStateT
                }
            }
        }
        // Shopping cart request
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val emptyResult = getBookingCurrentShoppingCartUseCase()
                // Any other result leaves the previous count, for example a cart with 3 parking
                // lines gives 3 and a null line list gives 0.
                when (emptyResult) {
                    is EmptyResult -> withContext(Dispatchers.Main) {
                        parkingLineCount.value = 0
                    }
                    is Success -> withContext(Dispatchers.Main) {
                        parkingLineCount.value = emptyResult.data.parkingOrderLines?.size ?: 0
                    }
                    else -> {}
                }
            }
        }
    }

    /** The error view's retry button: the booking menu loads again. */
    fun onButtonClick() = loadBookingData()
}
