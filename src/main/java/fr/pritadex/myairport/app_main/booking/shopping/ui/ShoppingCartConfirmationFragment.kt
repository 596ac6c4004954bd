/*
 * Shows the cart confirmation screen with a title, description, total and a confirm button.
 * onViewReady only caches those views. setupViews gets the activity-scoped BookingCartViewModel,
 * so this screen shares state with the other cart screens, and launches the booking load in the
 * view model's scope. initViews observes the payment live data and needs the view model, so
 * setupViews must run before it.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import app.sheet.ScreenFragment
import booking.checkout.BookingCartViewModel
import checkout.BookingCartViewModelFactory
import booking.checkout.LoadBookingLauncher
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import di.AppComponent
import app.main.list.DispatchingLambda
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import app.booking.handlers.ObserverAdapter
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class ShoppingCartConfirmationFragment : ScreenFragment() {

    lateinit var viewModelFactory: BookingCartViewModelFactory

    lateinit var viewModel: BookingCartViewModel

    lateinit var titleTextView: TextView

    lateinit var descriptionTextView: TextView

    lateinit var totalTextView: TextView

    lateinit var totalTitleTextView: TextView

    lateinit var mainButton: Button

    override fun getLayoutRes(): Int =
            R.layout.fragment_booking_cart_confirmation


    override fun getHeader(): AdapterState =
        DefaultLayoutConfig(2)

    override fun onViewReady(view: View) {
        titleTextView =
                view.findViewById(R.id.title)

        descriptionTextView =
                view.findViewById(R.id.tv_cart_subtitle)

        totalTextView =
                view.findViewById(R.id.tv_cart_total_price)

        totalTitleTextView =
                view.findViewById(R.id.tv_cart_date)

        mainButton =
                view.findViewById(R.id.btn_cart_confirmation_confirm)
    }

    override fun setupViews() {
        // With requireActivity() as owner, this returns the same instance the activity and other
        // cart fragments use, so earlier loaded data is visible here; it throws if the fragment is
        // not attached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingCartViewModel::class.java)

        // Launched in viewModelScope, the load outlives this fragment's view and stops only when
        // the view model is cleared; a new load starts each time setupViews runs.
        viewModel.viewModelScope.launch { LoadBookingLauncher(viewModel).invoke() }
    }

    /**
     * Sets the factory that setupViews reads; it must run first or the lateinit access throws.
     */
    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = BookingCartViewModelFactory(component)
    }

    override fun initViews() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // new view does not stack a second one; each value goes to a fresh DispatchingLambda bound
        // to this fragment.
        viewModel.payLiveData.observe(viewLifecycleOwner, ObserverAdapter(1) { DispatchingLambda(this, 1)(it) })
    }

    override fun getTitleRes(): Int? =
            R.string.booking_cart_title_res

    override fun getScreenTrackingEvent(): AnalyticsScreen =
            ScreenName.BOOKING_CONFIRMATION

    companion object Default {

        const val DEFAULT_INDEX = 0
    }
}
