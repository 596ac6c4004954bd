package app.booking.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking2.BookingOrderSource
import app.booking2.GetBookingCurrentOrdersUseCase
import app.invoice.InvoiceSaver
import dagger.Lazy

/**
 * Builds the view model of one orders tab: the current orders (BookingViewModel) or the past orders
 * (BookingOrdersViewModel), picked by the constructor used (kind 0 and 1).
 */
class OrdersViewModelFactory private constructor(
    private val kind: Int,
    private val ordersUseCase: GetBookingCurrentOrdersUseCase,
    private val invoiceSaver: InvoiceSaver,
    private val deleteLineUseCase: BookingOrderSource?,
    private val bannerUseCase: Lazy<*>?,
) : ViewModelProvider.Factory {

    constructor(
        getBookingCurrentOrdersUseCase: GetBookingCurrentOrdersUseCase,
        invoiceSaver: InvoiceSaver,
        deleteShoppingCartLineUseCase: BookingOrderSource,
        getMisterFlyBannerUseCase: Lazy<*>,
    ) : this(0, getBookingCurrentOrdersUseCase, invoiceSaver, deleteShoppingCartLineUseCase, getMisterFlyBannerUseCase)

    constructor(
        getBookingHistoryOrdersUseCase: GetBookingCurrentOrdersUseCase,
        invoiceSaver: InvoiceSaver,
    ) : this(1, getBookingHistoryOrdersUseCase, invoiceSaver, null, null)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (kind == 0) {
            BookingViewModel(ordersUseCase, invoiceSaver, deleteLineUseCase!!, bannerUseCase!!) as T
        } else {
            BookingOrdersViewModel(ordersUseCase, invoiceSaver) as T
        }
}
