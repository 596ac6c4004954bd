/*
 * Builds the cart view model by hand from the app component. Each create call reads the booking
 * repository once and wraps it in one BookingUseCase, and that single instance fills every
 * booking-related slot. The trackers and the feature config sit behind DoubleCheck lazies, so each
 * is built only when the view model first reaches it. The constructor is positional, so each
 * argument's place must match the view model's parameter order.
 */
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
import app.tracking.BeginCheckoutTracker
import app.tracking.BookingLineItemMapper
import app.tracking.CheckoutProgressTracker
import app.tracking.PurchaseTracking
import app.tracking.RemoveFromCartTracking
import app.tracking.ViewCartTracker
import booking.checkout.BookingCartViewModel
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import javax.inject.Provider

/** Builds the cart screens' [BookingCartViewModel] from the component's booking and user repositories. */
class BookingCartViewModelFactory(private val component: DaggerAppComponent) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked and ignores modelClass: create returns a BookingCartViewModel whatever
     * class is asked for, so this factory must only be used for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val bookingRepository = component.bookingRepository()
        val bookingUseCase = BookingUseCase(bookingRepository)
        // Both providers build a new object on each get(), so each tracker below can get its own
        // SendTrackingUseCase and mapper, all over the component's shared event logger provider.
        val tracking = Provider { SendTrackingUseCase(component.firebaseEventLoggerProvider) }
        val items = Provider { BookingLineItemMapper() }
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
            DoubleCheck.lazy(Provider { ViewCartTracker(tracking, items) }),
            DoubleCheck.lazy(Provider { BeginCheckoutTracker(tracking, items) }),
            DoubleCheck.lazy(Provider { RemoveFromCartTracking(tracking, items) }),
            DoubleCheck.lazy(Provider { CheckoutProgressTracker(tracking, items) }),
            DoubleCheck.lazy(Provider { PurchaseTracking(tracking, items) }),
            DoubleCheck.lazy(component.getFeatureConfigUseCaseProvider),
        ) as T
    }
}
