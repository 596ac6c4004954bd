package fr.pritadex.myairport.app_main.booking.shopping.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import app.sheet.ScreenFragment
import booking.checkout.BookingCartViewModel
import checkout.BookingCartViewModelFactory
import booking.checkout.NoOpLauncher
import app.booking.ui.ClickDispatcher
import component.DependencyComponent
import coroutines.CoroutineLauncher
import di.AppComponent
import displaymode.FlightError
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.prerequisite.t_2
import app.booking.handlers.ObserverAdapter
import app.booking.handlers.PushedProductsCallback
import providers.LazyProviders
import scopes.ViewModelScopes
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

/**
 * Shopping cart empty [ScreenFragment].
 *
 */
class ShoppingCartEmptyFragment : ScreenFragment() {

    var isExpired = false

    lateinit var viewModelFactory: BookingCartViewModelFactory

    lateinit var viewModel: BookingCartViewModel

    lateinit var displayModeContainer: DisplayModeContainer

    lateinit var pushedProductsWidget: BookingPushedProductsWidget

    override val layoutRes: Int =
            R.layout.fragment_booking_shopping_cart_empty

    override fun onViewReady(view: View) {
        // isExpired must already be read from the arguments when this runs, or the expired notice
        // stays hidden.
        view.findViewById<TextView>(R.id.tv_shopping_cart_empty_expired).isVisible = isExpired
        displayModeContainer =
                view.findViewById(R.id.container_shopping_cart_empty)
        displayModeContainer.setDisplayMode(FlightError(null))
        pushedProductsWidget =
                view.findViewById(R.id.pushed_products_cart_empty)
        view.findViewById<Button>(R.id.btn_cart_empty).setOnClickListener(ClickDispatcher(this, 6))
    }

    override fun setupViews() {
        viewModel = t_2(requireActivity(), viewModelFactory).q(BookingCartViewModel::class.java)
    }

    override fun readArguments(args: Bundle?) {
        // A missing bundle and a missing key both mean not expired, because getBoolean falls back
        // to false.
        isExpired = args?.getBoolean(IS_EXPIRED) ?: false
    }

    override fun injectViewProviderFactory(appComponent: AppComponent) {
        val component = DependencyComponent(appComponent)
        screenTrackingUseCaseProvider = LazyProviders.of(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = component.bindBookingCartViewModelFactory()
    }

    override fun observeLiveData() {
        // Promo and benefit lists are observed separately, with one PushedProductsCallback each.
        // The two differ only by their index.
        viewModel.pushedPromoLiveData.observe(viewLifecycleOwner, ObserverAdapter(2, PushedProductsCallback(this, 0)))
        viewModel.pushedBenefitsLiveData.observe(viewLifecycleOwner, ObserverAdapter(2, PushedProductsCallback(this, 1)))
    }

    override fun onStart() {
        super.onStart()
        // This coroutine is launched at every start, not just once. It runs in the view model
        // scope, so it is not tied to this fragment's stop.
        CoroutineLauncher.launch(ViewModelScopes.viewModelScope(viewModel), null, NoOpLauncher(2, null), 3)
    }

    override val titleRes: Int? =
            R.string.booking_shopping_cart_activity_title_res

    override val screenTrackingEvent: AnalyticsScreen =
            ScreenName.BOOKING_SHOPPING_CART

    companion object Default {

        const val DEFAULT_INDEX = 0

        /**
         * This is the bundle key that readArguments reads. Callers must store a Boolean under it.
         */
        private const val IS_EXPIRED = "expired"
    }
}
