/*
 * Builds the parking booking view model from the Dagger app component's repositories and
 * providers. The three trackers share one send-tracking provider and one item-tracking provider,
 * and each tracker is wrapped in DoubleCheck.lazy, so it is built at most once, on first use.
 */
package app.booking.parking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.DaggerAppComponent
import app.analytics.SendTrackingUseCase
import app.tracking.AddToCartTracker
import app.tracking.GetParkingItemTrackingUseCase
import app.tracking.ParkingListTracking
import app.tracking.ViewItemTracker
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Builds the parking screens' [ParkingBookingViewModel] from the component's repositories. */
class ParkingViewModelFactory(private val component: DaggerAppComponent) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: every call returns a ParkingBookingViewModel, cast unchecked to
     * whatever T the caller asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One repository instance backs the terminal and rating references and both use cases.
        val bookingRepository = component.bookingRepository()
        // Each get() on this provider builds a new SendTrackingUseCase.
        val sendTracking = Provider { SendTrackingUseCase(component.firebaseEventLoggerProvider) }
        val itemTracking = Provider { GetParkingItemTrackingUseCase() }
        // The arguments are positional, so their order must follow the constructor's parameter
        // order.
        return ParkingBookingViewModel(
            component.getGlobalConfigUseCaseProvider.get(),
            bookingRepository::getParkingTerminals,
            bookingRepository::getParkingAverageRating,
            SearchParkingUseCase(bookingRepository),
            app.booking2.BookingUseCase(bookingRepository),
            DoubleCheck.lazy(Provider { ParkingListTracking(sendTracking, itemTracking) }),
            DoubleCheck.lazy(Provider { ViewItemTracker(sendTracking, itemTracking) }),
            DoubleCheck.lazy(Provider { AddToCartTracker(sendTracking, itemTracking) }),
            app.news.viewmodel.NewsInteractor(app.info.usecase.ServiceInfoUseCase(component.infoRepositoryProvider.get())),
        ) as T
    }
}
