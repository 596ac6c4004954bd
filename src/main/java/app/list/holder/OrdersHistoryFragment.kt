/*
 * Shows the user's past booking orders, following the same lifecycle steps as the current orders
 * screen but with fewer dependencies. inject builds a ViewModelFactory from a bookings use case
 * and an invoice saver. setupViews gets the BookingOrdersViewModel and launches the history
 * refresh, and initViews subscribes StateObserver kinds 0 to 2 to the orders, order line and
 * invoice streams. onViewReady binds the list. Because StateObserver writes into
 * displayModeContainer and adapter, onViewReady must have set both before any observed value
 * arrives.
 */
package app.list.holder

import fr.pritadex.myairport.R

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.booking.orders.BookingOrdersViewModel
import app.booking.orders.RefreshBookingHistoryCoroutine
import app.booking3.ViewModelFactory
import app.booking2.BookingOrderSource
import app.booking2.GetBookingCurrentOrdersUseCase
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import di.AppComponent
import di.DaggerAppComponent
import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import app.invoice.InvoiceSaver
import androidx.lifecycle.ViewModelProvider
import app.main.list.ParkingResultsAdapter
import app.poi.ui.FragmentItemListener
import app.profile.listeners.Function1Observer
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.ui.TopSpacingDecoration
import fr.pritadex.myairport.ui.view.DisplayModeContainer

class OrdersHistoryFragment : ScreenFragment() {

    lateinit var viewModel: BookingOrdersViewModel
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var adapter: ParkingResultsAdapter
    lateinit var displayModeContainer: DisplayModeContainer

    override fun inject(component: AppComponent) {
        // The lazy wrapper builds the tracking use case once, on first access.
        sendScreenTrackingUseCase =
            DoubleCheck.lazy(
                (component as DaggerAppComponent).sendScreenTrackingUseCaseProvider
            )
        // Throws ClassCastException if the component is not also an DaggerAppComponent.
        val appComponent = component as DaggerAppComponent
        val ordersRepository = appComponent.bookingRepository()
        // Throws if the component hands back null, failing during injection instead of inside the
        // view model.
        Preconditions.checkNotNullFromComponent(ordersRepository)
        // Built the same way as on the current orders screen, from the same repository call.
        val bookingUseCase = GetBookingCurrentOrdersUseCase(ordersRepository, 1)
        val invoiceRepository = appComponent.bookingRepository()
        Preconditions.checkNotNullFromComponent(invoiceRepository)
        // Invoices get their own BookingOrderSource over a separately fetched repository
        // reference.
        val invoiceSaver = InvoiceSaver(BookingOrderSource(invoiceRepository, 4))
        viewModelFactory =
            ViewModelFactory(
                bookingUseCase,
                invoiceSaver
            )
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen {
        return ScreenName.ORDERS_HISTORY
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_orders_history
    }

    override fun setupViews() {
        // initViews reads viewModel, so this must run first; on recreation the provider returns
        // the existing instance.
        this.viewModel = ViewModelProvider(this, this.viewModelFactory).get(BookingOrdersViewModel::class.java)
        // No exception handler is passed, so refresh failures are not routed to
        // the orders state as on the current orders screen.
        viewModel.viewModelScope.launch {
            // A RefreshBookingHistoryCoroutine is built for this view model and then invoked as a
            // function inside the coroutine.
            RefreshBookingHistoryCoroutine(viewModel)()
        }
    }

    override fun initViews() {
        // Each stream is reached through a value property that holds the LiveData. Kind 0 sends
        // orders state to the display mode, kind 1 submits order lines to the adapter, and kind 2
        // handles invoice status, showing an info dialog for banner or close events.
        this.viewModel.orders.value.observe(this.getViewLifecycleOwner(), Function1Observer(
            16, StateObserver(this, 0)
        ))
        this.viewModel.parkingOrderLines.value.observe(this.getViewLifecycleOwner(), Function1Observer(
            16, StateObserver(this, 1)
        ))
        this.viewModel.invoiceStatus.value.observe(this.getViewLifecycleOwner(), Function1Observer(
            16, StateObserver(this, 2)
        ))
    }

    override fun onViewReady(view: View) {
        this.displayModeContainer = view.findViewById<DisplayModeContainer>(R.id.display_mode_container)!!
        // Kind 1 makes OrderLineClickListener treat taps as coming from this history screen, which
        // offers download only.
        val res: ParkingResultsAdapter = ParkingResultsAdapter(
            FragmentItemListener(this, 1)
        )
        this.adapter = res
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(TopSpacingDecoration(recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.default_space)))
        recyclerView.setAdapter(this.adapter)
    }
}
