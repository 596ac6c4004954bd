/*
 * Hosts the shopping cart flow in a navigation container whose fragments share one
 * BookingCartViewModel scoped to this activity. injectComponent builds the view model factory.
 * observeData then obtains the view model, starts loading the order only if no cart event exists
 * yet, and routes cart events to a handler. initViews attaches a destination listener to the nav
 * controller, and Up navigation is delegated to that controller.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import booking.checkout.BookingCartViewModel
import checkout.BookingCartViewModelFactory
import booking.checkout.LoadOrderLauncher
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import app.booking.handlers.CartEventHandler
import app.booking.handlers.DestinationChangedListener
import app.booking.handlers.ObserverAdapter
import androidx.navigation.NavController

class ShoppingCartActivity : BaseActivity() {

    lateinit var viewModelFactory: BookingCartViewModelFactory

    lateinit var viewModel: BookingCartViewModel

    lateinit var currentNavController: NavController

    override fun getTitleRes(): Int? =
            R.string.booking_shopping_cart_activity_title_res

    override fun getLayoutId(): Int =
            R.layout.activity_booking_cart

    /**
     * Must run before observeData, which reads the lateinit viewModelFactory; DoubleCheck.lazy
     * defers building each tracking use case until its first use.
     */
    override fun injectComponent(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)
        viewModelFactory =
                BookingCartViewModelFactory(component)
    }

    override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(BookingCartViewModel::class.java)

        // Only load when no cart event has been emitted yet
        if (viewModel.cartLiveEvents.value == null) {
            // An activity-owned view model survives recreation such as rotation with its last
            // event kept, so the check stops the order from being loaded again.
            viewModel.viewModelScope.launch { LoadOrderLauncher(viewModel).invoke() }
        }
        observeLiveEvents()
    }

    fun observeLiveEvents() {
        // The observer is tied to this activity's lifecycle, so events arrive only while it is
        // started and observation ends when it is destroyed.
        viewModel.cartLiveEvents.observe(this, ObserverAdapter(0, CartEventHandler(this, 1)))
    }

    override fun initViews() {
        // The controller comes from the container in the activity layout, so the content view must
        // already be set; onSupportNavigateUp relies on this field.
        currentNavController = findNavController(R.id.fl_shopping_cart_container)
        currentNavController.addOnDestinationChangedListener(DestinationChangedListener(this, 0))
    }

    override fun getActionConfig(): AdapterState? =
        DefaultLayoutConfig(1)

    override fun onSupportNavigateUp(): Boolean = currentNavController.navigateUp()

    companion object Default {

        const val DEFAULT_INDEX = 0
    }
}
