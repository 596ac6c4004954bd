package fr.pritadex.myairport.app_main.booking.shopping.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.sheet.DefaultLayoutConfig
import base.INavControllerActivityParams
import app.sheet.ScreenFragment
import booking.checkout.BookingCartViewModel
import checkout.BookingCartViewModelFactory
import booking.checkout.LoadBookingLauncher
import component.DependencyComponent
import coroutines.CoroutineLauncher
import di.AppComponent
import app.main.list.DispatchingLambda
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import app.booking.handlers.ObserverAdapter
import providers.LazyProviders
import scopes.ViewModelScopes
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class ShoppingCartConfirmationFragment : ScreenFragment() {

    lateinit var viewModelFactory: BookingCartViewModelFactory

    lateinit var viewModel: BookingCartViewModel

    lateinit var titleView: TextView

    lateinit var subtitleView: TextView

    lateinit var priceView: TextView

    lateinit var dateView: TextView

    lateinit var confirmButton: Button

    override val layoutRes: Int =
            R.layout.fragment_booking_cart_confirmation


    override val header: INavControllerActivityParams
        get() = DefaultLayoutConfig(2)

    /**
     * These views are lateinit. Reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewReady(view: View) {
        titleView =
                view.findViewById(R.id.title)

        subtitleView =
                view.findViewById(R.id.tv_cart_subtitle)

        priceView =
                view.findViewById(R.id.tv_cart_total_price)

        dateView =
                view.findViewById(R.id.tv_cart_date)

        confirmButton =
                view.findViewById(R.id.btn_cart_confirmation_confirm)
    }

    override fun setupViews() {
        // Scoping to the activity ties the view model to it rather than to this fragment.
        // requireActivity() throws if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingCartViewModel::class.java)

        // Unlike the activity, this load runs every time views are set up. It does not first check
        // for earlier events.
        CoroutineLauncher.launch(ViewModelScopes.viewModelScope(viewModel), null, LoadBookingLauncher(viewModel, null), 3)
    }

    override fun injectViewProviderFactory(appComponent: AppComponent) {
        val component = DependencyComponent(appComponent)
        screenTrackingUseCaseProvider = LazyProviders.of(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = component.bindBookingCartViewModelFactory()
    }

    override fun observeLiveData() {
        // Using viewLifecycleOwner stops delivery once the view is destroyed, so callbacks never
        // reach views from a destroyed view.
        viewModel.orderPayedLiveData.observe(viewLifecycleOwner, ObserverAdapter(1, DispatchingLambda(this, 1)))
    }

    override val titleRes: Int? =
            R.string.booking_cart_title_res

    override val screenTrackingEvent: AnalyticsScreen =
            ScreenName.BOOKING_CONFIRMATION

    companion object Default {

        const val DEFAULT_INDEX = 0
    }
}
