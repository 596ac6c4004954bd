/*
 * Shows the cart contents in a list with an empty-cart button and a payment button. onViewReady
 * builds the list with a CartItemAdapter whose three listeners all wrap this fragment. setupViews
 * gets the activity-scoped BookingCartViewModel, and initViews subscribes five live data streams
 * (auth, cart, opt-in, total and auth token) to callbacks on this fragment. Each start refreshes
 * the cart, and the resulting updates reach the screen through those callbacks.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.sheet.ScreenFragment
import booking.checkout.BookingCartViewModel
import checkout.BookingCartViewModelFactory
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import app.booking.handlers.CartCallback
import app.booking.handlers.CartClickHandler
import app.booking.handlers.CartItemAdapter
import app.booking.handlers.ObserverAdapter
import app.booking.handlers.OnProductListener
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.ui.TopSpacingDecoration

/**
 * Shopping cart [ScreenFragment].
 *
 */
class ShoppingCartFragment : ScreenFragment() {

    lateinit var viewModelFactory: BookingCartViewModelFactory

    lateinit var viewModel: BookingCartViewModel

    lateinit var displayModeContainer: DisplayModeContainer

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: CartItemAdapter

    override fun getLayoutRes(): Int =
            R.layout.fragment_booking_shopping_cart

    override fun onViewReady(view: View) {
        displayModeContainer =
                view.findViewById(R.id.display_mode_cart)

        recyclerView = view.findViewById(R.id.list_cart_container)
        // Three separate OnProductListener instances are created, each wrapping this fragment, and
        // the adapter takes them as distinct callbacks.
        adapter = CartItemAdapter(
                OnProductListener(this),
                OnProductListener(this),
                OnProductListener(this)
        )
        // A RecyclerView lays out nothing without a layout manager; LinearLayoutManager defaults
        // to a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Each item gets a top gap of default_offset_mini, which getDimensionPixelSize converts to
        // whole pixels.
        recyclerView.addItemDecoration(
                TopSpacingDecoration(
                    recyclerView.context.resources.getDimensionPixelSize(
                            R.dimen.default_offset_mini
                    )
                )
        )
        recyclerView.adapter =
                adapter
        // Both buttons use CartClickHandler on this fragment and differ only in the number passed
        // to it.
        view.findViewById<Button>(R.id.btn_cart_empty)!!.setOnClickListener(CartClickHandler(this, 0))
        view.findViewById<Button>(R.id.btn_cart_payment)
                .setOnClickListener(CartClickHandler(this, 1))
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingCartViewModel::class.java)
    }

    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = BookingCartViewModelFactory(component)
    }

    override fun initViews() {
        // Tied to the view lifecycle, these observers detach when the view is destroyed; LiveData
        // hands its latest value to each new observer at once, so a new view is filled right away.
        viewModel.authLiveData.observe(viewLifecycleOwner, ObserverAdapter(3, CartCallback(this, 0)))
        viewModel.cartLiveData.observe(viewLifecycleOwner, ObserverAdapter(3, CartCallback(this, 1)))
        viewModel.optinLiveData.observe(viewLifecycleOwner, ObserverAdapter(3, CartCallback(this, 2)))
        viewModel.totalLiveData.observe(viewLifecycleOwner, ObserverAdapter(3, CartCallback(this, 3)))
        viewModel.authTokenLiveData.observe(viewLifecycleOwner, ObserverAdapter(3, CartCallback(this, 4)))
    }

    override fun onStart() {
        super.onStart()
        // Refreshing on every start keeps the list current after returning from another screen; it
        // needs viewModel already set by setupViews.
        viewModel.refreshCart()
    }

    override fun getTitleRes(): Int? =
            R.string.booking_shopping_cart_activity_title_res

    override fun getScreenTrackingEvent(): AnalyticsScreen =
            ScreenName.BOOKING_SHOPPING_CART

    companion object Default {

        const val DEFAULT_INDEX = 0
    }
}
