/*
 * Holds the use cases the booking screen needs and four LiveData holders. The package's top-level
 * functions read those dependencies and write the holders. Each holder is created on first access
 * from a LiveDataFactory lambda, so it starts with no value.
 */
package app.booking.orders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.banner2.BannerModel
import app.booking2.BookingOrderSource
import app.booking2.GetBookingCurrentOrdersUseCase
import dagger.Lazy
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import app.invoice.InvoiceSaver

/**
 * Booking orders ViewModel: current orders, banner and invoice download state.
 */
class BookingViewModel(
    val getBookingCurrentOrdersUseCase: GetBookingCurrentOrdersUseCase,
    val handleOrderInvoiceFileDownloadUseCase: InvoiceSaver,
    val deleteShoppingCartLineUseCase: BookingOrderSource,
    val getMisterFlyBannerUseCase: Lazy<*>,
) : ViewModel() {

    /**
     * Carries screen events. LoadingEvent, ClearErrorEvent and BannerInitEvent are written here,
     * and this holder is also the sink ErrorHandler receives for reload failures.
     */
    val eventLiveData: MutableLiveData<DisplayMode> by lazy(LiveDataFactory.FACTORY_2)

    val ordersLiveData: MutableLiveData<List<BookingOrderLine>> by lazy(LiveDataFactory.FACTORY_1)

    // Invoice download state, kept apart from the list loading state.
    val downloadLiveData: MutableLiveData<DisplayMode> by lazy(LiveDataFactory.FACTORY_3)

    /**
     * Despite its name, this holds the banner; initBannerCoroutine fetches one only while it is
     * still null.
     */
    val orderLiveData: MutableLiveData<BannerModel> by lazy(LiveDataFactory.FACTORY_0)
}
