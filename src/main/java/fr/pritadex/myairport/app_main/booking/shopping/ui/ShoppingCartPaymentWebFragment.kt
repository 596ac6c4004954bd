/*
 * Runs the payment page in a web view inside the cart flow. onViewReady wires the display
 * container's retry and cancel actions, then sets up the web view with location allowed, a
 * listener, and the app's scheme added to its routed schemes. initViews observes phone and promo
 * data from the shared BookingCartViewModel and starts a loading coroutine. Back presses go to a
 * fixed action, and closeWebView shows an error dialog when an activity is present.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import android.view.View
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import app.sheet.ScreenFragment
import booking.checkout.BookingCartViewModel
import checkout.BookingCartViewModelFactory
import booking.checkout.startLoadingCoroutine
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import fr.pritadex.myairport.webview.ui.AdpWebView
import androidx.lifecycle.ViewModelProvider
import app.booking.handlers.ObserverAdapter
import app.booking.handlers.PaymentBackPressAction
import app.booking.handlers.PaymentWebCallback
import app.booking.handlers.PaymentWebClickListener
import app.booking.handlers.PaymentWebViewListener
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.ui.DialogHelper

/**
 * Shopping cart payment web [ScreenFragment].
 *
 */
class ShoppingCartPaymentWebFragment : ScreenFragment() {

    lateinit var viewModelFactory: BookingCartViewModelFactory

    lateinit var viewModel: BookingCartViewModel

    override fun getLayoutRes(): Int =
            R.layout.fragment_booking_shopping_cart_payment_web

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var webView: AdpWebView

    override fun onViewReady(view: View) {
        displayModeContainer =
                view.findViewById(R.id.display_mode_cart)
        // Retry and cancel on the error state both call back into this fragment, told apart by the
        // number passed to PaymentWebClickListener.
        displayModeContainer.setOnErrorRetryClickListener(PaymentWebClickListener(this, 0))
        displayModeContainer.setOnErrorCancelClickListener(PaymentWebClickListener(this, 1))
        webView = view.findViewById(R.id.trackingWebView)
        webView.gpsAllowed = true
        webView.webViewListener = PaymentWebViewListener(this)
        // The billing page ends on the app's own link, which the listener reads.
        webView.schemesToRoute.add(getString(R.string.appSchemeUrl))
    }

    override fun setupViews() {
        // The activity owner gives the same view model the other cart screens use, so phone and
        // promo data set earlier in the flow are visible here.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingCartViewModel::class.java)
    }

    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = BookingCartViewModelFactory(component)
    }

    override fun initViews() {
        viewModel.phoneLiveData.observe(viewLifecycleOwner, ObserverAdapter(4, PaymentWebCallback(this, 0)))
        viewModel.promoLiveData.observe(viewLifecycleOwner, ObserverAdapter(4, PaymentWebCallback(this, 1)))
        val cartViewModel = viewModel
        // A new coroutine starts each time initViews runs; in viewModelScope it keeps running if
        // this view goes away and stops only when the view model is cleared.
        cartViewModel.viewModelScope.launch { cartViewModel.startLoadingCoroutine() }
    }

    override fun getTitleRes(): Int? =
            R.string.booking_cart_title_res

    override fun getScreenTrackingEvent(): AnalyticsScreen =
            ScreenName.BOOKING_PAYMENT

    override fun getHeader(): AdapterState =
        DefaultLayoutConfig(2)

    /**
     * Back presses run PaymentBackPressAction, which is given no reference to this fragment.
     */
    override fun getBackCallbackFunction(): (() -> Unit)? =
        PaymentBackPressAction

    /**
     * Does nothing when the fragment has no activity, since the dialog needs one to show.
     */
    fun closeWebView() {
        activity?.let {

            DialogHelper.showErrorDialog(it)
        }
    }

    companion object Default {

        const val DEFAULT_INDEX = 0
    }
}
