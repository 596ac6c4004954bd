/*
 * Presents the parking search form: entry and exit date widgets, a terminal button, an invoice
 * button, a rating widget and a news banner, all backed by the activity-scoped
 * ParkingBookingViewModel. readArguments reads the terminal code and inject builds the view model
 * factory. setupViews obtains the view model and launches the background parking load for that
 * terminal, and initViews subscribes five LiveData streams. Each start clears the previous
 * search's sorted results, resets loading and sets ascending price as the sort, so the screen
 * starts from a fresh search state.
 */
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
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import app.main.list.SearchDateListener
import app.main.list.ParkingSearchClickListener
import app.main.list.ParkingSearchObserver
import app.parking.ParkingFilter
import androidx.lifecycle.viewModelScope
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

    lateinit var newsInfoBannerWidget: NewsInfoBannerWidget
    lateinit var parkingRatingWidget: ParkingRatingWidget
    lateinit var entryParkingDateWidget: ParkingDateWidget
    lateinit var exitParkingDateWidget: ParkingDateWidget
    lateinit var selectTerminalButton: MaterialButton
    lateinit var viewModel: ParkingBookingViewModel
    /**
     * Null when there is no bundle or it has no "terminal" entry; it is passed unchanged to
     * LoadParkingInBackground.
     */
    var terminalCode: String? = null
    lateinit var viewModelFactory: ParkingViewModelFactory

    override fun getScreenTrackingEvent(): AnalyticsScreen =
        ScreenName.BOOKING_PARKING_SEARCH

    override fun getTitleRes(): Int? =
        R.string.parking_title

    override fun getLayoutRes(): Int =
        R.layout.fragment_parking_search

    override fun getHeader(): AdapterState {
        return DefaultLayoutConfig(0)
    }

    override fun readArguments(bundle: Bundle?) {
        terminalCode = bundle?.getString("terminal")
    }

    override fun inject(appComponent: AppComponent) {
        val di = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(di.sendScreenTrackingUseCaseProvider)
        viewModelFactory = ParkingViewModelFactory(di)
    }


    override fun setupViews() {
        viewModel =  ViewModelProvider(requireActivity(), viewModelFactory).get(ParkingBookingViewModel::class.java)

        // Launching in viewModelScope ties the load to the view model rather than to this
        // fragment, so it keeps running if this fragment's view is destroyed and is cancelled only
        // when the view model is cleared.
        viewModel.viewModelScope.launch { LoadParkingInBackground(viewModel, terminalCode).invoke() }
    }


    override fun onViewReady(view: View) {
        newsInfoBannerWidget = view.findViewById(R.id.news_info_banner)

        // The !! throws NullPointerException if the layout lacks button_parking_invoice.
        view.findViewById<MaterialButton>(R.id.button_parking_invoice)!!.setOnClickListener(
            ParkingSearchClickListener(this, 1)
        )

        selectTerminalButton = view.findViewById(R.id.button_parking_search)
        selectTerminalButton.setOnClickListener(ParkingSearchClickListener(this, 2))

        entryParkingDateWidget = view.findViewById(R.id.widget_parking_entry_date)
        entryParkingDateWidget.apply {
            // Each date widget holds the child fragment manager only through a WeakReference, so
            // the widget does not keep that manager alive. The listeners differ only by index, 0
            // for entry and 1 for exit.
            weakReference = WeakReference(childFragmentManager)
            listener = SearchDateListener(this@ParkingSearchFragment, 0)
        }

        exitParkingDateWidget = view.findViewById(R.id.widget_parking_exit_date)
        exitParkingDateWidget.apply {
            weakReference = WeakReference(childFragmentManager)
            listener = SearchDateListener(this@ParkingSearchFragment, 1)
        }

        parkingRatingWidget = view.findViewById(R.id.widget_parking_rating)

    }

    override fun initViews() {
        // All five subscriptions are bound to viewLifecycleOwner and end when the view is
        // destroyed, so they are added again each time the view is recreated.
        viewModel.bookingStateLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 0)))
        viewModel.bookingErrorLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 1)))
        viewModel.invalidBookingLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 2)))
        viewModel.sortTypeLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 3)))
        viewModel.searchInfoLiveData.observe(viewLifecycleOwner, FunctionObserver(5, ParkingSearchObserver(this, 4)))

    }

    override fun onStart() {
        super.onStart()
        // Clear all resources from an old search
        viewModel.sortedParkingsLiveData.value = null
        viewModel.loadingLiveData.value = ClearErrorEvent(null)

        // Sort by ascending price by default
        viewModel.updateSortType(ParkingFilter.BY_PRICE_ASC)

    }

}
