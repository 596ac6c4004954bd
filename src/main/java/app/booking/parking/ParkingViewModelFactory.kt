package app.booking.parking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.DaggerAppComponent

/** Builds the parking screens' [ParkingBookingViewModel] from the component's repositories. */
class ParkingViewModelFactory(private val component: DaggerAppComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val bookingRepository = component.bookingRepository()
        return ParkingBookingViewModel(
            component.getGlobalConfigUseCaseProvider.get(),
            bookingRepository::getParkingTerminals,
            bookingRepository::getParkingAverageRating,
            SearchParkingUseCase(bookingRepository),
        ) as T
    }
}
