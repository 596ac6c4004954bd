/*
 * Shows the user's current booking orders in a list. inject builds the view model factory by hand
 * from the application component. setupViews obtains the BookingViewModel and starts an order
 * refresh, and initViews subscribes four FragmentObserver kinds to the view model's live data.
 * onViewReady binds the list, the display mode container and two click targets. The lateinit
 * fields are filled by these steps, and reading one before its step has run throws
 * UninitializedPropertyAccessException.
 */
package app.list.holder

import fr.pritadex.myairport.R

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.booking.orders.BookingViewModel
import app.booking.orders.refreshOrdersCoroutine
import app.booking2.BookingOrderSource
import app.booking2.GetBookingCurrentOrdersUseCase
import app.booking3.BookingViewModelFactory
import kotlinx.coroutines.launch
import app.coroutines.LiveDataExceptionHandler
import androidx.lifecycle.viewModelScope
import di.AppComponent
import di.DaggerAppComponent
import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import app.imageloader.ImageLoadRequest
import app.invoice.InvoiceSaver
import androidx.lifecycle.ViewModelProvider
import app.main.list.ParkingResultsAdapter
import app.navigation.NavigationUtils2
import app.poi.ui.FragmentItemListener
import app.profile.listeners.Function1Observer
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.ui.TopSpacingDecoration
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.ui.view.DisplayModeContainer

class OrdersCurrentFragment : ScreenFragment() {

    /**
     * Assigned the NavigationUtils2 object itself in inject.
     */
    lateinit var router: NavigationUtils2
    lateinit var imageLoader: ImageLoadRequest
    lateinit var adapter: ParkingResultsAdapter
    /**
     * Set in setupViews; initViews reads it, so setupViews must run before initViews.
     */
    lateinit var viewModel: BookingViewModel
    lateinit var viewModelFactory: BookingViewModelFactory
    /**
     * Looked up in onViewReady with a non-null assertion, so a layout without the container fails
     * there.
     */
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var icon: AppCompatImageView

    /**
     * Three repository lookups feed, in turn, a current-orders use case, an invoice saver and an
     * order action source, and all of them are handed to BookingViewModelFactory together with the
     * lazy culture code.
     */
    override fun inject(component: AppComponent) {
        // Dependencies are wired by hand from the application component
        val trackingFactory =
            (component as DaggerAppComponent).sendScreenTrackingUseCaseProvider
        // The culture provider of the application component, used lazily by the view model
        // factory.
        val cultureCodeFactory =
            component.cultureProvider
        // DoubleCheck.lazy creates the tracking use case once, on first access, and returns the
        // same instance afterwards.
        sendScreenTrackingUseCase =
            DoubleCheck.lazy(
                trackingFactory
            )
        // Throws ClassCastException if the component is not also an DaggerAppComponent.
        val appComponent = component as DaggerAppComponent
        val ordersRepository = appComponent.bookingRepository()
        // Throws when the component returns null, so a missing repository fails during injection
        // instead of later inside the view model.
        Preconditions.checkNotNullFromComponent(ordersRepository)
        val getCurrentOrdersUseCase = GetBookingCurrentOrdersUseCase(ordersRepository, 1)
        val invoiceRepository = appComponent.bookingRepository()
        Preconditions.checkNotNullFromComponent(invoiceRepository)
        // The invoice saver gets its own BookingOrderSource over the repository, separate from the
        // action source built below.
        val invoiceSaver = InvoiceSaver(BookingOrderSource(invoiceRepository, 4))
        val actionRepository = appComponent.bookingRepository()
        Preconditions.checkNotNullFromComponent(actionRepository)
        val orderActionUseCase = BookingOrderSource(actionRepository, 0)
        val getCultureCodeUseCase = DoubleCheck.lazy(cultureCodeFactory)
        viewModelFactory =
            BookingViewModelFactory(
                getCurrentOrdersUseCase,
                invoiceSaver,
                orderActionUseCase,
                getCultureCodeUseCase
            )
        router = NavigationUtils2
        imageLoader = appComponent.imageLoadRequest()
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen {
        return ScreenName.ORDERS_CURRENT
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_orders_current
    }

    override fun setupViews() {
        // ViewModelProvider hands back the existing BookingViewModel when the fragment is
        // recreated, so the factory is only used the first time.
        this.viewModel = ViewModelProvider(this, this.viewModelFactory).get(BookingViewModel::class.java)
        // Resolved now, while the fragment is attached, because requireActivity throws when no
        // activity is attached; the coroutine keeps using this reference.
        val activity = requireActivity()
        // Runs the refresh in the view model's scope. Failures are routed to eventLiveData
        // through the exception handler, so they reach the display mode observer.
        viewModel.viewModelScope.launch(
            LiveDataExceptionHandler(viewModel.eventLiveData)
        ) {
            refreshOrdersCoroutine(activity, viewModel)
        }
    }

    override fun initViews() {
        // The second argument of each FragmentObserver picks which stream it handles: 0 events, 1
        // the orders list, 2 downloads, 3 single order updates. The view lifecycle owner means a
        // recreated view subscribes again without keeping observers from the old view.
        this.viewModel.eventLiveData.observe(this.getViewLifecycleOwner(), Function1Observer(
            15, FragmentObserver(this, 0)
        ))
        this.viewModel.ordersLiveData.observe(this.getViewLifecycleOwner(), Function1Observer(
            15, FragmentObserver(this, 1)
        ))
        this.viewModel.downloadLiveData.observe(this.getViewLifecycleOwner(), Function1Observer(
            15, FragmentObserver(this, 2)
        ))
        // Owned by the view lifecycle as well, so this observer is removed when the view is
        // destroyed.
        viewModel.orderLiveData.observe(
            this.getViewLifecycleOwner(),
            Function1Observer(
                15, FragmentObserver(this, 3)
            )
        )
    }

    override fun onViewReady(view: View) {
        this.displayModeContainer = view.findViewById<DisplayModeContainer>(R.id.display_mode_container)!!
        // Kind 0 tells OrderLineClickListener that rows come from this screen, so it casts the
        // fragment to OrdersCurrentFragment and allows cancellation.
        val res: ParkingResultsAdapter = ParkingResultsAdapter(
            FragmentItemListener(this, 0)
        )
        this.adapter = res
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The spacing is the default_space dimension resolved to whole pixels for the current
        // display.
        recyclerView.addItemDecoration(TopSpacingDecoration(recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.default_space)))
        recyclerView.setAdapter(this.adapter)
        // ClickHandler kind 0 serves the book parking button and kind 1 the manual transfer card,
        // and both receive this fragment.
        view.findViewById<Button>(R.id.book_parking_button)
            .setOnClickListener(ClickHandler(this, 0))
        this.icon = view.findViewById<AppCompatImageView>(R.id.icon)!!
        view.findViewById<MaterialCardView>(R.id.manual_transfer_container)
            .setOnClickListener(ClickHandler(this, 1))
    }
}
