package app.booking.parking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.FetchPolicy
import app.auth.Result2
import app.booking3.liveDataFactory
import app.config.GetGlobalConfigUseCase
import app.parking.ParkingFilter
import app.parking.ParkingSearchModel
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingAverageRatingModel
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.core.domain.model.booking.Parking
import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import app.tracking.AddToCartTracker
import app.tracking.ParkingListTracking
import app.tracking.ViewItemTracker
import app.validation.ValidationState
import dagger.Lazy
import displaymode.LoadingEvent
import java.time.OffsetDateTime

/**
 * The parking booking state shared by the search and results screens (scoped to their activity): the search
 * dates and terminal, the average rating, the search results and their sort.
 */
class ParkingBookingViewModel(
    val getGlobalConfigUseCase: GetGlobalConfigUseCase,
    val getParkingTerminalsUseCase: (FetchPolicy) -> Flow<Result2<BookingTerminals>>,
    val getParkingAverageRatingUseCase: (FetchPolicy) -> Flow<Result2<ParkingAverageRating>>,
    val searchParkingUseCase: SearchParkingUseCase,
    val addParkingToCartUseCase: app.booking2.BookingUseCase,
    val sendParkingResultsTrackingUseCase: Lazy<ParkingListTracking>,
    val sendParkingDetailsTrackingUseCase: Lazy<ViewItemTracker>,
    val sendParkingAddToCartTrackingUseCase: Lazy<AddToCartTracker>,
    /** Fills [searchInfoLiveData] with the parking search's news (SearchTargetDispatcher). */
    val newsInteractor: app.news.viewmodel.NewsInteractor,
) : ViewModel() {

    /** Hours added to the minimal stay, from the global config's minimal booking time. */
    var hoursOffset: Long = 0L

    var selectedParking: Parking? = null

    val bookingStateLiveData: MutableLiveData<ParkingSearchModel> by lazy { liveDataFactory() }
    val bookingErrorLiveData: MutableLiveData<Boolean> by lazy { liveDataFactory() }
    val invalidBookingLiveData: MutableLiveData<Boolean> by lazy { liveDataFactory() }
    val sortTypeLiveData: MutableLiveData<ParkingAverageRatingModel> by lazy { liveDataFactory() }
    val searchInfoLiveData: MutableLiveData<NewsInfo?> by lazy { liveDataFactory() }
    val sortedParkingsLiveData: MutableLiveData<List<*>?> by lazy { liveDataFactory() }
    val loadingLiveData: MutableLiveData<Any> by lazy { liveDataFactory() }
    val parkingsLiveData: MutableLiveData<Any> by lazy { liveDataFactory() }
    /** The valet parking's product name, for the extra-information form; null for other parkings. */
    val detailsLiveData: MutableLiveData<String?> by lazy { liveDataFactory() }
    /** The flight number's and the licence plate's state on the valet form, as the add-to-cart answer flags them. */
    val filtersLiveData: MutableLiveData<ValidationState> by lazy { liveDataFactory() }
    val eventLiveData: MutableLiveData<ValidationState> by lazy { liveDataFactory() }
    val resultsLiveData: MutableLiveData<ValidationState> by lazy { liveDataFactory() }

    @JvmName("sortedParkings") fun getSortedParkingsLiveData() = sortedParkingsLiveData

    @JvmName("parkings") fun getParkingsLiveData() = parkingsLiveData

    /** The start of the hour [hoursOffset] hours after [date]: the earliest exit for that entry. */
    fun roundToStartOfHour(date: OffsetDateTime): OffsetDateTime =
        date.plusHours(hoursOffset + 1).withMinute(0).withSecond(0).withNano(0)

    fun updateSortType(filter: ParkingFilter) {
        val model = bookingStateLiveData.value ?: return
        bookingStateLiveData.value = model.copy(sortMode = filter)
        sortedParkingsLiveData.value?.let { sortedParkingsLiveData.value = sortParkings(it.filterIsInstance<Parking>(), filter) }
    }

    /** A new entry date: the exit keeps at least the minimal stay and at most the maximal one. */
    fun updateStartTime(entryDate: OffsetDateTime, model: ParkingSearchModel) {
        val minExit = roundToStartOfHour(entryDate)
        val maxExit = computeMaxBookingTime(entryDate)
        val exitDate = if (model.exitDate.isBefore(minExit)) minExit else if (model.exitDate.isAfter(maxExit)) maxExit else model.exitDate
        bookingStateLiveData.value = model.copy(entryDate = entryDate, minExitDate = minExit, maxExitDate = maxExit, exitDate = exitDate)
    }

    fun updateEndTime(exitDate: OffsetDateTime, model: ParkingSearchModel) {
        bookingStateLiveData.value = model.copy(exitDate = exitDate)
    }

    /** Searches the parkings of the current terminal and dates; the results screen shows them sorted. */
    fun submitBooking() {
        val model = bookingStateLiveData.value ?: return
        parkingsLiveData.value = LoadingEvent()
        viewModelScope.launch(ErrorHandler(parkingsLiveData)) { SearchParkingRequest(this@ParkingBookingViewModel, model).invoke() }
    }

    /** A search needs a terminal and an exit after the entry; otherwise the matching error shows. */
    fun isBookingValid(): Boolean {
        val model = bookingStateLiveData.value ?: return false
        return when {
            model.terminal == null -> { bookingErrorLiveData.value = true; false }
            !model.exitDate.isAfter(model.entryDate) -> { invalidBookingLiveData.value = true; false }
            else -> true
        }
    }

    companion object {
        /** The latest exit for an entry date: one month later. */
        fun computeMaxBookingTime(entryDate: OffsetDateTime): OffsetDateTime = entryDate.plusMonths(1)

        fun sortParkings(parkings: List<Parking>, filter: ParkingFilter): List<Parking> = when (filter) {
            ParkingFilter.BY_PRICE_ASC -> parkings.sortedBy { it.bookingPrice ?: Double.MAX_VALUE }
            ParkingFilter.BY_PRICE_DESC -> parkings.sortedByDescending { it.bookingPrice ?: 0.0 }
            ParkingFilter.BY_DISTANCE -> parkings
        }
    }

    init {
        // The parking search's news banner follows the news for as long as the view model lives (after
        // the live data above, which the dispatcher reads on another thread).
        viewModelScope.launch { SearchTargetDispatcher(this@ParkingBookingViewModel).dispatch() }
    }
}

/** The parking search, run on the booking repository. */
class SearchParkingUseCase(val repository: app.domain.AppServices)
