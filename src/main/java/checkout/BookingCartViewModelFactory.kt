package checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.SendTrackingUseCase
import app.booking2.BookingOrderSource
import app.booking2.BookingUseCase
import app.booking2.GetBookingCurrentOrdersUseCase
import app.countryphone2.CountryPhoneFinder
import app.misc.CountryPhoneLoader
import app.profile.RefreshUserUseCase
import app.profile.points.PatternValidator
import app.tracking.BookingLineItemMapper
import app.tracking.PurchaseTracking
import booking.checkout.BookingCartViewModel
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import javax.inject.Provider

/** Builds the cart screens' [BookingCartViewModel] from the component's booking and user repositories. */
class BookingCartViewModelFactory(private val component: DaggerAppComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val bookingRepository = component.bookingRepository()
        val bookingUseCase = BookingUseCase(bookingRepository)
        val tracking = DoubleCheck.lazy(Provider { SendTrackingUseCase(component.firebaseEventLoggerProvider) })
        return BookingCartViewModel(
            DoubleCheck.lazy(Provider { bookingUseCase }),
            DoubleCheck.lazy(Provider { bookingUseCase }),
            BookingOrderSource(bookingRepository, 0),
            bookingUseCase,
            bookingUseCase,
            BookingOrderSource(bookingRepository, 0),
            RefreshUserUseCase(component.userRepository()),
            bookingUseCase,
            GetBookingCurrentOrdersUseCase(bookingRepository, 1),
            bookingUseCase,
            bookingUseCase,
            bookingUseCase,
            PatternValidator(),
            PatternValidator(),
            CountryPhoneFinder(CountryPhoneLoader(service.ServiceModule(17)), PatternValidator()),
            tracking, tracking, tracking, tracking,
            DoubleCheck.lazy(Provider { PurchaseTracking(Provider { SendTrackingUseCase(component.firebaseEventLoggerProvider) }, Provider { BookingLineItemMapper() }) }),
            DoubleCheck.lazy(component.getGlobalConfigUseCaseProvider),
        ) as T
    }
}
