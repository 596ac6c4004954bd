/*
 * Shows the empty cart screen, with an optional expired notice and a section of pushed promotions
 * and benefits. readArguments sets isExpired, and onViewReady applies it to the notice, so
 * arguments must be read before the view is ready. Each start asks the shared BookingCartViewModel
 * to load pushed products without a cart, and two observers pass the results to callbacks on this
 * fragment.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import app.sheet.ScreenFragment
import booking.checkout.BookingCartViewModel
import checkout.BookingCartViewModelFactory
import dagger.internal.DoubleCheck
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.booking.ui.ClickDispatcher
import di.AppComponent
import di.DaggerAppComponent
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import app.booking.handlers.ObserverAdapter
import app.booking.handlers.PushedProductsCallback
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

/**
 * Shopping cart empty [ScreenFragment].
 *
 */
class ShoppingCartEmptyFragment : ScreenFragment() {

    /**
     * Defaults to false, so a missing argument bundle or key leaves the expired notice hidden.
     */
    var isExpired = false

    lateinit var viewModelFactory: BookingCartViewModelFactory

    lateinit var viewModel: BookingCartViewModel

    lateinit var displayModeContainer: DisplayModeContainer

    lateinit var pushProductsWidget: BookingPushedProductsWidget

    lateinit var pushedProductsDisplayModeContainer: DisplayModeContainer

    override fun getLayoutRes(): Int =
            R.layout.fragment_booking_shopping_cart_empty

    override fun onViewReady(view: View) {
        // A false value makes the notice GONE, so it takes no space when the cart has not expired.
        view.findViewById<TextView>(R.id.tv_shopping_cart_empty_expired)!!.isVisible = isExpired
        displayModeContainer =
                view.findViewById(R.id.container_shopping_cart_empty)
        // Puts the container in its non-error display before any data arrives.
        displayModeContainer.setDisplayMode(ClearErrorEvent(null))
        pushedProductsDisplayModeContainer = view.findViewById(R.id.display_mode_pushed_products)
        pushProductsWidget =
                view.findViewById(R.id.pushed_products_cart_empty)
        view.findViewById<Button>(R.id.btn_cart_empty).setOnClickListener(ClickDispatcher(this, 6))
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingCartViewModel::class.java)
    }

    override fun readArguments(args: Bundle?) {
        // Null args or a missing key give false; for example, a bundle holding expired=true shows
        // the notice in onViewReady.
        isExpired = args?.getBoolean(IS_EXPIRED) ?: false
    }

    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = BookingCartViewModelFactory(component)
    }

    override fun initViews() {
        // Promotions and benefits come from separate live data; their observers differ only in the
        // number passed to PushedProductsCallback, and both detach with the view.
        viewModel.pushedPromoLiveData.observe(viewLifecycleOwner, ObserverAdapter(2, PushedProductsCallback(this, 0)))
        viewModel.pushedBenefitsLiveData.observe(viewLifecycleOwner, ObserverAdapter(2, PushedProductsCallback(this, 1)))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen reloads the pushed products; the
        // coroutine lives in viewModelScope and is not cancelled when the fragment stops.
        viewModel.viewModelScope.launch { viewModel.loadPushedProductsNoCart() }
    }

    override fun getTitleRes(): Int? =
            R.string.booking_shopping_cart_activity_title_res

    override fun getScreenTrackingEvent(): AnalyticsScreen =
            ScreenName.BOOKING_SHOPPING_CART

    companion object Default {

        const val DEFAULT_INDEX = 0

        /**
         * Bundle key read by readArguments; whoever builds this fragment's arguments must store
         * the flag under the same key.
         */
        private const val IS_EXPIRED = "expired"
    }
}
