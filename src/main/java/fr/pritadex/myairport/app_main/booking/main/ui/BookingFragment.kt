/*
 * Shows the booking home screen as a ScreenFragment. inject assembles a BookingViewModelFactory
 * from the Dagger component's repositories, and setupViews uses it to get the activity-scoped
 * BookingViewModel. onViewReady finds the views and sets up a two-column grid. initViews then
 * observes the view model's LiveData into the state container, adapter, empty message and news
 * banner, so it needs onViewReady to have run first. Booking data loads again on every onStart and
 * on each error retry.
 */
package fr.pritadex.myairport.app_main.booking.main.ui

import app.ui.GridSpacingDecoration
import app.tracking3.ScreenName
import app.tracking3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.ui.BookingItemAdapter
import app.callback.ItemCallback
import app.cms.tile.JalteRelRedirectable
import app.navigation.NavigationUtils2
import app.navigation.OrdersRoute
import app.cache.mapping.getIdResourceId
import app.logging.AppLogger
import di.AppComponent
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.info.ui.NewsInfoBannerWidget
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.news.viewmodel.NewsInteractor
import app.info.usecase.ServiceInfoUseCase
import app.booking2.GetBookingCurrentOrdersUseCase
import app.booking2.GetBookingCurrentShoppingCartFlowUseCase
import app.profile.IsUserConnectedUseCase
import app.sheet.ScreenFragment
import app.booking3.BookingViewModel
import app.booking3.BookingViewModelFactory

/**
 * Screen displaying available booking options.
 */
class BookingFragment : ScreenFragment() {

    companion object {
        /**
         * Threshold for parkingLineCount: any count above it hides the empty message.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var viewModel: BookingViewModel
    lateinit var bookingViewModelFactory: BookingViewModelFactory
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var adapter: BookingItemAdapter
    lateinit var newsInfoBanner: NewsInfoBannerWidget
    lateinit var messageView: TextView

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.BOOKING_HOME

    override fun getLayoutRes(): Int = R.layout.fragment_booking

    override fun getFooterLayoutRes(): Int? = R.layout.include_fragment_booking

    override fun getIconTintColor(): Int? = null

    override fun getTitleRes(): Int? = R.string.app_main_booking_title

    /** A link into the booking graph lands here, on its start: the other destination that it names opens on top. */
    override fun readArguments(args: Bundle?) {
        // Resolves to null when there are no arguments, no destinationResId entry, or no matching
        // id.
        val destination = args?.getString("destinationResId")?.getIdResourceId(getString(R.string.common_custom_scheme_provider), requireContext())
        // Skipping the current destination avoids pushing the same screen twice; the whole
        // argument bundle is passed to the new destination.
        if (destination != null && destination != findNavController().currentDestination?.id) findNavController().navigate(destination, args)
    }

    override fun inject(component: AppComponent) {
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        // The cast fails with ClassCastException unless the component is a DaggerAppComponent.
        val componentImpl = component as DaggerAppComponent
        val bookingRepository = componentImpl.bookingRepository()
        // Throws NullPointerException if the component returned null.
        Preconditions.checkNotNullFromComponent(bookingRepository)
        val getBookingMenuUseCase = GetBookingCurrentOrdersUseCase(bookingRepository, 0)
        val userRepository = componentImpl.userRepository()
        Preconditions.checkNotNullFromComponent(userRepository)
        val userUseCase = IsUserConnectedUseCase(userRepository)
        // The same repository accessor is called a second time, this time for the cart use case.
        val cartRepository = componentImpl.bookingRepository()
        Preconditions.checkNotNullFromComponent(cartRepository)
        val cartUseCase = GetBookingCurrentShoppingCartFlowUseCase(cartRepository)
        val infoRepository = componentImpl.infoRepository()
        Preconditions.checkNotNullFromComponent(infoRepository)
        val infoUseCase = ServiceInfoUseCase(infoRepository)
        val newsInfoBannerUseCase = NewsInteractor(infoUseCase)
        bookingViewModelFactory = BookingViewModelFactory(
            userUseCase,
            getBookingMenuUseCase,
            cartUseCase,
            newsInfoBannerUseCase,
        )
    }

    override fun setupViews() {
        // Scoped to the activity, so the same BookingViewModel is shared with that activity's
        // other fragments and outlives this one; the factory is used only when none exists yet.
        viewModel = ViewModelProvider(requireActivity(), bookingViewModelFactory)[BookingViewModel::class.java]
    }

    override fun initViews() {
        viewModel.menuState.observe(viewLifecycleOwner) {
            // The cast throws ClassCastException if menuState emits anything other than a
            // DisplayMode.
            displayModeContainer.displayMode = it as DisplayMode
        }

        viewModel.menuItems.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.parkingLineCount.observe(viewLifecycleOwner) { numberOfLines ->
            val isVisible = numberOfLines > DEFAULT_VALUE
            messageView.visibility = if (isVisible) View.GONE else View.VISIBLE
        }

        viewModel.connectionState.observe(viewLifecycleOwner) {
            adapter.setConnected(value = it)
        }
        viewModel.newsInfoState.observe(viewLifecycleOwner) {
            newsInfoBanner.showNews(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment becomes visible, including when the user returns from
        // another screen.
        viewModel.loadBookingData()
    }

    override fun onViewReady(view: View) {
        newsInfoBanner = view.findViewById(R.id.fragment_booking_news_info_banner)
        messageView = view.findViewById(R.id.fragment_booking_empty)

        // The !! throws NullPointerException if the layout lacks this container.
        displayModeContainer = view.findViewById<DisplayModeContainer>(R.id.fragment_booking_state_container)!!
            .apply {
                setOnErrorRetryClickListener {
                    viewModel.loadBookingData()
                }
            }

        // A tile opens its redirection URI.
        adapter = BookingItemAdapter(object : ItemCallback<Any>() {
            override fun onItemClick(view: View, item: Any) {
                (item as? JalteRelRedirectable)?.redirectionUri?.let { NavigationUtils2.openUri(it, view.context, null) }
            }
        })

        view.findViewById<RecyclerView>(R.id.fragment_booking_recyclerview).apply {
            val spanCount = 2
            layoutManager = GridLayoutManager(context, spanCount)
            (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Here adapter is the RecyclerView's own adapter, set below. An item of view type
                // 0 spans both columns, while every other item takes one cell, so a header and
                // four tiles fill three rows.
                override fun getSpanSize(position: Int): Int = when {
                    position == RecyclerView.NO_POSITION -> 1
                    adapter?.getItemViewType(position) == 0 -> spanCount
                    else -> 1
                }
            }
            addItemDecoration(GridSpacingDecoration(this, spanCount, context.resources.getDimensionPixelSize(R.dimen.item_spacing_x2)))
            // The label is needed because inside apply a plain adapter names the RecyclerView's
            // property.
            this.adapter = this@BookingFragment.adapter
        }
    }

    override fun onScreenShown() {
        activity?.let { activity ->
            NavigationUtils2.navigate(OrdersRoute(), activity)
        }
    }

    override fun onBackClick() {
        try {
            // navigate throws if booking_to_home is not reachable from the current destination;
            // the exception is logged instead of crashing.
            findNavController().navigate(ActionOnlyNavDirections(R.id.booking_to_home))
        } catch (ex: Exception) { AppLogger.d(ex) }
    }
}
