/*
 * A bottom sheet that narrows flight results by airport or terminal and by airline. It gets the
 * activity-scoped FlightSearchViewModel and starts a load in setupViews. Once the sheet is shown,
 * it observes three LiveData streams through FilterListLambda: two lists fill the adapters, and
 * the current FlightResultsFilterModel drives the labels and the clear buttons. Tapping an item
 * rewrites resultsLive through selectFilter. Dismissing the sheet launches filtering with whatever
 * resultsLive then holds. The required call order is inject, then setupViews, then bindViews, then
 * onDialogShown.
 */
package app.flight.search

import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import di.AppComponent
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import di.DaggerAppComponent
import app.callback.ItemCallback
import app.flight.detail.FilterFlightsLambda
import app.flight.detail.FlightSearchViewModel
import app.flight.detail.FlightSearchViewModelFactory
import app.flight.detail.LoadFlightsContinuation
import app.flightsearch.FilterItem
import app.flightsearch.FlightResultsFilterAirlineModel
import app.flightsearch.FlightResultsFilterAirportModel
import app.flightsearch.FlightResultsFilterModel
import app.flightsearch.FlightResultsFilterTerminalModel
import androidx.lifecycle.ViewModelProvider
import app.sheet.ToolbarSheetFragment
import app.startup2.ErrorHandler
import fr.pritadex.myairport.app_flight.R

class FilterDialogFragment : ToolbarSheetFragment() {

    /**
     * Only inject sets this field and setupViews reads it, so inject has to run first or the
     * lateinit access throws.
     */
    lateinit var flightViewModelFactory: FlightSearchViewModelFactory
    /**
     * Assigned in setupViews; onDialogShown, onDismiss and selectFilter all read it.
     */
    lateinit var flightViewModel: FlightSearchViewModel

    override fun inject(appComponent: AppComponent) {
        // The cast only succeeds when the component is the generated DaggerAppComponent.
        flightViewModelFactory = (appComponent as DaggerAppComponent).flightSearchViewModelFactory()
    }
    override fun getLayoutRes(): Int {
        return R.layout.bottom_sheet_filters
    }

    override fun setupViews() {
        // Scoped to the activity rather than this sheet, so the filter held in resultsLive
        // outlives the dialog.
        val viewModel = ViewModelProvider(requireActivity(), flightViewModelFactory)
            .get(FlightSearchViewModel::class.java)
        flightViewModel = viewModel

        // Failures in the load go to ErrorHandler with airlinesLive. The coroutine runs in the
        // view model's scope, so closing the sheet does not cancel it.
        viewModel.viewModelScope.launch(
            ErrorHandler(viewModel.airlinesLive),
            block = LoadFlightsContinuation(viewModel)
        )
    }

    lateinit var filterByAirportRecyclerView: RecyclerView
    lateinit var filterByAirlineRecyclerView: RecyclerView

    lateinit var airportTextView: TextView
    lateinit var airlineTextView: TextView
    lateinit var clearAirportImageButton: ImageButton
    lateinit var clearAirlineImageButton: ImageButton

    override fun bindViews(dialog: Dialog) {
        // These inherited fields are filled from the dialog's views, including the Material bottom
        // sheet container.
        bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.toolbar_navigation_button)
        toolbarTitleTextView = dialog.findViewById(R.id.toolbar_title)
        // The !! assertions make a layout that lacks any of these ids fail here rather than at
        // first use.
        filterByAirportRecyclerView = dialog.findViewById<RecyclerView>(R.id.filter_by_airport_recycler_view)!!
        filterByAirlineRecyclerView = dialog.findViewById<RecyclerView>(R.id.filter_by_airline_recycler_view)!!

        airportTextView = dialog.findViewById<TextView>(R.id.filter_by_airport_text_view)!!
        airlineTextView = dialog.findViewById<TextView>(R.id.filter_by_airline_text_view)!!
        clearAirportImageButton = dialog.findViewById<ImageButton>(R.id.clear_airport_button)!!
        clearAirlineImageButton = dialog.findViewById<ImageButton>(R.id.clear_airline_button)!!

        // The listeners differ only by index: initialTab (0) for the navigation button, 1 and 2
        // for the clear buttons, and 3 and 4 for the section headers.
        toolbarNavigationButton.setOnClickListener(FilterTabClickListener(this, initialTab))
        clearAirportImageButton.setOnClickListener(FilterTabClickListener(this, 1))
        clearAirlineImageButton.setOnClickListener(FilterTabClickListener(this, 2))

        dialog.findViewById<View>(R.id.airport_header_linear_layout)!!.setOnClickListener(FilterTabClickListener(this, 3))
        dialog.findViewById<View>(R.id.airline_header_linear_layout)!!.setOnClickListener(FilterTabClickListener(this, 4))

        filterByAirportRecyclerView.layoutManager = LinearLayoutManager(filterByAirportRecyclerView.context)
        // Reading value creates each adapter on first use. FilterListLambda later reads the same
        // instances, so the lists it submits land in these attached adapters.
        filterByAirportRecyclerView.setAdapter(airportAdapter.value)
        filterByAirlineRecyclerView.layoutManager = LinearLayoutManager(filterByAirlineRecyclerView.context)
        filterByAirlineRecyclerView.setAdapter(airlineAdapter.value)
    }

    /**
     * Both adapters send taps to selectFilter, which acts on the item's runtime type, not on the
     * list the tap came from. An item that is not a FilterItem fails the cast.
     */
    val airportAdapter: Lazy<FlightItemAdapter> = lazy {
        FlightItemAdapter(object : ItemCallback<Any?>() {
            override fun onItemClick(view: View, item: Any?) = selectFilter(this@FilterDialogFragment, item as FilterItem)
        })
    }

    val airlineAdapter: Lazy<FlightItemAdapter> = lazy {
        FlightItemAdapter(object : ItemCallback<Any?>() {
            override fun onItemClick(view: View, item: Any?) = selectFilter(this@FilterDialogFragment, item as FilterItem)
        })
    }

    override fun onDialogShown() {
        // The observers are tied to this fragment's lifecycle. Index 2 writes to the text views
        // and buttons set in bindViews, so bindViews must already have run.
        flightViewModel.flightLive.observe(this, FilterListLambda(this, 0))
        flightViewModel.flightStatusLive.observe(this, FilterListLambda(this, 1))
        flightViewModel.resultsLive.observe(this, FilterListLambda(this, 2))
    }

    /** Closes the sheet, which applies the chosen filters (onDismiss). */
    fun close() = dismiss()

    override fun onDismiss(dialog: DialogInterface) {
        val viewModel = flightViewModel
        // When resultsLive holds no value, dismissing launches no filtering job.
        val filter = viewModel.resultsLive.value
        if (filter != null) {
            // The filter is captured at dismiss time, so later writes to resultsLive do not reach
            // this job.
            viewModel.viewModelScope.launch(
                ErrorHandler(viewModel.airlinesLive)
            ) { FilterFlightsLambda(viewModel, filter) }
        }
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Tab index 0; FilterListLambda also uses it as its case for the airport list.
         */
        const val initialTab: Int = 0

        // An airport or terminal replaces the place filter and keeps the airline; an airline keeps the place
        @JvmStatic
        fun selectFilter(fragment: FilterDialogFragment, filter: FilterItem) {
            // Worked example: with airport A and airline X set, choosing terminal T gives (null,
            // T, X), and then choosing airline Y gives (null, T, Y). A FilterItem of any other
            // type changes nothing.
            when (filter) {
                is FlightResultsFilterAirportModel -> {
                    val viewModel = fragment.flightViewModel
                    // setValue has to be called on the main thread, and item clicks arrive there.
                    viewModel.resultsLive.setValue(
                        FlightResultsFilterModel(
                            filter,
                            null,
                            viewModel.resultsLive.value?.airline
                        )
                    )
                }
                is FlightResultsFilterTerminalModel -> {
                    val viewModel = fragment.flightViewModel
                    viewModel.resultsLive.setValue(
                        FlightResultsFilterModel(
                            null,
                            filter,
                            viewModel.resultsLive.value?.airline
                        )
                    )
                }
                is FlightResultsFilterAirlineModel -> {
                    val viewModel = fragment.flightViewModel
                    // When resultsLive is null, both place fields stay null and only the airline
                    // is set.
                    viewModel.resultsLive.setValue(
                        FlightResultsFilterModel(
                            viewModel.resultsLive.value?.airport,
                            viewModel.resultsLive.value?.terminal,
                            filter
                        )
                    )
                }
            }
        }

    }

}
