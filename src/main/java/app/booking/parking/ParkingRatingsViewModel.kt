package app.booking.parking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.parking.ParkingRatingPlaceholder
import app.parking.RatingItem
import app.startup2.ErrorHandler
import displaymode.ClearErrorEvent
import displaymode.BannerInitEvent
import displaymode.LoadingEvent
import displaymode.DisplayMode
import app.usecase.GetParkingAverageRatingUseCase
import app.usecase.GetParkingRatingsUseCase
import app.util.handleError
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingAverageRatingModel
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingRatingModel
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pages through parking ratings ten at a time. A trailing ParkingRatingPlaceholder in the list marks that
 * another page may exist.
 */
class ParkingRatingsViewModel(
    val getParkingAverageRatingUseCase: GetParkingAverageRatingUseCase,
    private val getParkingRatingsUseCase: GetParkingRatingsUseCase
) : ViewModel() {

    val averageRatingState by lazy { MutableLiveData<ParkingAverageRatingModel>() }
    val events by lazy { MutableLiveData<DisplayMode>() }
    val ratings by lazy { MutableLiveData<List<RatingItem>>() }

    var sortMode = ParkingRatingSortMode.RATING_DESC

    /**
     * Offset of the next page to request. It grows by 10 after each non-empty page, so the third
     * page is requested with 20.
     */
    var pageOffset = 0
    /**
     * Stops page loads from overlapping, for example when scroll callbacks repeat. It is cleared
     * only after the use case returns.
     */
    private var isLoading = false

    init {
        viewModelScope.launch {
            RatingsRefresher(this@ParkingRatingsViewModel).refresh()
        }
    }

    fun loadNextPage() {
        viewModelScope.launch(ErrorHandler(events)) {
            if (!isLoading) {
                isLoading = true
                // Only the first page shows the full-screen loading state. Later pages rely on the
                // trailing ParkingRatingPlaceholder.
                if (pageOffset == 0) {
                    events.value = LoadingEvent()
                }
                withContext(Dispatchers.IO) {
                    when (val result = getParkingRatingsUseCase(sortMode, pageOffset)) {
                        is ErrorSignal -> result.handleError(events)
                        is EmptyResult -> removeLoadingItem()
                        is Success -> {
                            if (result.data.isEmpty()) {
                                removeLoadingItem()
                            } else {
                                val items = ArrayList<RatingItem>()
                                val currentItems = ratings.value
                                // Later pages are appended to the shown list after its trailing
                                // ParkingRatingPlaceholder is dropped. The first page replaces the list.
                                if (pageOffset > 0) {
                                    if (!currentItems.isNullOrEmpty()) {
                                        items.addAll(currentItems)
                                        val lastItem = items[items.size - 1]
                                        if (lastItem is ParkingRatingPlaceholder) {
                                            items.remove(lastItem)
                                        }
                                    }
                                }
                                val data = result.data
                                items.addAll(data.map { rating ->
                                    ParkingRatingModel(rating.fullName, rating.reviewDate, rating.rate, 5, rating.review)
                                })
                                // A full page means more ratings may follow
                                if (data.size == 10) {
                                    items.add(ParkingRatingPlaceholder())
                                }
                                // The offset advances on a short page too, but a short page adds
                                // no ParkingRatingPlaceholder.
                                pageOffset += 10
                                withContext(Dispatchers.Main) {
                                    ratings.value = items
                                    events.value = ClearErrorEvent(null)
                                }
                            }
                        }
                    }
                    isLoading = false
                }
            }
        }
    }

    /**
     * Ends paging. It drops a trailing ParkingRatingPlaceholder and shows the content, or shows the empty state
     * when no list was ever published.
     */
    suspend fun removeLoadingItem() {
        val currentRatings = ratings.value
        val lastItem = currentRatings?.let { it[it.size - 1] }
        if (lastItem is ParkingRatingPlaceholder) {
            val newList = currentRatings.toMutableList().apply {
                remove(lastItem)
            }
            withContext(Dispatchers.Main) {
                ratings.value = newList
                events.value = ClearErrorEvent(null)
            }
        }

        // A null list means even the first page brought no ratings.
        if (currentRatings == null)
            withContext(Dispatchers.Main) {
                events.value = BannerInitEvent()
            }

    }

}
