/*
 * Shows the booking cart as a list, with a total text and a pay button, fed by a
 * BookingCartViewModel held at activity scope. inject builds the view model factory, which
 * setupViews then needs. onViewReady finds the views and installs the adapter. initViews
 * subscribes the screen to four LiveData streams of that view model. onStart asks the view model
 * to reload the cart and the user.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import fr.pritadex.myairport.app_main.R

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sheet.ScreenFragment
import booking.checkout.BookingCartViewModel
import booking.BookingCartViewModelFactory
import app.booking.ui.ClickDispatcher
import app.booking.handlers.CartObserver
import app.booking.handlers.OnHeaderListener
import app.booking.handlers.ShoppingCartAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import app.ui.TopSpacingDecoration
import di.AppComponent
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider

class ShoppingCartSummaryFragment : ScreenFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ShoppingCartAdapter
    lateinit var viewModelFactory: BookingCartViewModelFactory
    lateinit var viewModel: BookingCartViewModel
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var summaryText: TextView
    /** The total under the list (CartObserver's kind 1). */
    val totalPriceTextView: TextView get() = summaryText

    override fun getLayoutRes(): Int = R.layout.booking_screen_shopping_cart_summary

    override fun getTitleRes(): Int? = R.string.common_my_booking

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.BOOKING_SUMMARY

    override fun inject(component: AppComponent) {
        // The cast throws ClassCastException for any other AppComponent implementation;
        // DoubleCheck.lazy resolves the tracking use case once, on first use.
        val dependencyComponent = component as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(dependencyComponent.sendScreenTrackingUseCaseProvider)
        viewModelFactory = BookingCartViewModelFactory(dependencyComponent)
    }

    override fun setupViews() {
        // Scoped to requireActivity, so every fragment of this activity asking this provider gets
        // the same instance; throws when the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingCartViewModel::class.java)
    }

    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.screenDisplayContainer)
        summaryText = view.findViewById(R.id.summaryText)
        recyclerView = view.findViewById(R.id.shoppingCartRecyclerView)
        // With no item animator, row changes redraw at once instead of running the default add,
        // remove and change animations.
        recyclerView.itemAnimator = null
        adapter = ShoppingCartAdapter(
            OnHeaderListener(this),
            OnHeaderListener(this),
            OnHeaderListener(this)
        )
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // size_32dp is converted to whole pixels for the decoration.
        recyclerView.addItemDecoration(
            TopSpacingDecoration(
                recyclerView.context.resources.getDimensionPixelSize(
                    R.dimen.size_32dp
                )
            )
        )
        recyclerView.adapter = adapter
        // The pay button's clicks go to a ClickDispatcher bound to this fragment with kind 8.
        view.findViewById<Button>(R.id.payButton).setOnClickListener(ClickDispatcher(this, 8))
    }

    override fun initViews() {
        // Bound to viewLifecycleOwner, each observer is dropped when the view is destroyed, so a
        // recreated view does not stack old observers; each stream gets its own CartObserver kind,
        // 0 to 3.
        viewModel.rowListLiveData.observe(viewLifecycleOwner, CartObserver(this, 0))
        viewModel.pushedProductsLiveData.observe(viewLifecycleOwner, CartObserver(this, 1))
        viewModel.benefitsLiveData.observe(viewLifecycleOwner, CartObserver(this, 2))
        viewModel.cartLiveData.observe(viewLifecycleOwner, CartObserver(this, 3))
    }

    override fun onStart() {
        super.onStart()
        // context is null once detached, and then nothing loads; otherwise the cart reloads on
        // every start, not only the first.
        context?.let {
            viewModel.loadCartAndUser(it)
        }
    }
}
