package fr.pritadex.myairport.app_main.booking.parking.ui

import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.R

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import app.booking.ui.FunctionObserver
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.info.ui.NewsInfoBannerWidget
import di.AppComponent
import java.lang.ref.WeakReference
import app.booking.parking.LoadParkingInBackground
import app.booking.parking.ParkingBookingViewModel
import app.booking.parking.ParkingViewModelFactory
import parkinginjection.DependencyComponent
import parkinglist.ParkingDateListener
import app.main.list.ParkingSearchClickListener
import app.main.list.ParkingSearchObserver
import app.parking.ParkingFilter
import providers.LazyProvider
import scopes.viewModelScope
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider

/**
 * Fragment that present the parking search
 *
 */
class ParkingSearchFragment : ScreenFragment() {

    lateinit var newsBanner: NewsInfoBannerWidget
    lateinit var ratingWidget: ParkingRatingWidget
    lateinit var entryParkingDateWidget: ParkingDateWidget
    lateinit var exitParkingDateWidget: ParkingDateWidget
    lateinit var searchButton: MaterialButton
    lateinit var viewModel: ParkingBookingViewModel
    /**
     * Holds the "terminal" argument, or null when there are no arguments or no such key.
     */
    var terminalCode: String? = null
    lateinit var viewModelFactory: ParkingViewModelFactory

    override val screenTrackingEvent: AnalyticsScreen
        get() = ScreenName.BOOKING_PARKING_SEARCH

    override val titleRes: Int?
        get() = R.string.parking_title

    override val layoutRes: Int
        get() = R.layout.fragment_parking_search

    override fun getHeader(): AdapterState {
        return DefaultLayoutConfig(0)
    }

    override fun readArguments(bundle: Bundle?) {
        terminalCode = bundle?.getString("terminal")
    }

    override fun inject(appComponent: AppComponent) {
        val di = DependencyComponent(appComponent)
        baseDependency = LazyProvider.of(di.baseDependencyProvider)
        viewModelFactory = di.createViewModelFactory()
    }


    override fun setupViews() {
        // Both this screen and the results screen get the view model from the activity, so they
        // share it.
        viewModel =  ViewModelProvider(requireActivity(), viewModelFactory).get(ParkingBookingViewModel::class.java)

        // The parking load runs in the view model's scope rather than the fragment's. It is
        // started again on every setupViews call.
        viewModel.viewModelScope.launch(block = LoadParkingInBackground(viewModel, terminalCode, null))
    }


    override fun onViewReady(view: View) {
        newsBanner = view.findViewById(R.id.news_info_banner)

        view.findViewById<MaterialButton>(R.id.button_parking_invoice)!!.setOnClickListener(
            ParkingSearchClickListener(this, 1)
        )

        searchButton = view.findViewById(R.id.button_parking_search)
        searchButton.setOnClickListener(ParkingSearchClickListener(this, 2))

        entryParkingDateWidget = view.findViewById(R.id.widget_parking_entry_date)
        entryParkingDateWidget.apply {
            // The widget holds the child fragment manager only through a weak reference, so it
            // does not keep the manager reachable past this fragment.
            weakReference = WeakReference(childFragmentManager)
            listener = ParkingDateListener(this@ParkingSearchFragment, 0)
        }

        exitParkingDateWidget = view.findViewById(R.id.widget_parking_exit_date)
        exitParkingDateWidget.apply {
            weakReference = WeakReference(childFragmentManager)
            listener = ParkingDateListener(this@ParkingSearchFragment, 1)
        }

        ratingWidget = view.findViewById(R.id.widget_parking_rating)

    }

    override fun initViews() {
        viewModel.bookingStateLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 0)))
        viewModel.bookingErrorLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 1)))
        viewModel.invalidBookingLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 2)))
        viewModel.sortTypeLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 3)))
        viewModel.searchInfoLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 4)))

    }

    /**
     * Nulling the sorted results makes the results screen submit a fresh booking when it is next
     * set up. The sort type is reset to price ascending on each start, which replaces any earlier
     * choice.
     */
    override fun onStart() {
        super.onStart()
        // Clear all resources from an old search
        viewModel.sortedParkingsLiveData.value = null
        viewModel.loadingLiveData.value = ClearErrorEvent(null)

        // Sort by ascending price by default
        viewModel.updateSortType(ParkingFilter.BY_PRICE_ASC)

    }

}
