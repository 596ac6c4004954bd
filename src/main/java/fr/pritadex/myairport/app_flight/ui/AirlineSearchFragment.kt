package fr.pritadex.myairport.app_flight.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.flight.search.AirlineDetailsObserver
import app.flight.search.MixedResultsAdapter as AirlineSearchAdapter
import app.flight.search.LiveDataObserverWrapper
import app.flight.search.SearchResultClickCallback
import app.flight.search.SearchTextWatcher
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.sheet.AdapterState
import app.sheet.ScreenFragment
import di.AppComponent
import fr.pritadex.myairport.app_flight.R
import androidx.lifecycle.ViewModelProvider
import app.flight.detail.FlightSearchViewModel
import app.flight.detail.FlightSearchViewModelFactory as SearchViewModelFactory
import app.sheet.DefaultLayoutConfig
import app.startup2.ErrorHandler
import app.ui.DialogHelper
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionInflater
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import textformat.TextFormatting
import kotlinx.coroutines.launch

/**
 * Airline search screen with a text field and a suggestion list. An optional "query" argument
 * prefills the field.
 */
class AirlineSearchFragment : ScreenFragment() {

    internal lateinit var flightViewModelFactory: SearchViewModelFactory

    /**
     * Holds the "query" argument until initViews writes it into the field. It is then cleared, so
     * it is applied at most once per fragment instance.
     */
    private var pendingQuery: String? = null
    lateinit var flightViewModel: FlightSearchViewModel
    lateinit var searchAirlineText: AppCompatEditText
    lateinit var textWatcher: TextWatcher
    lateinit var adapter: AirlineSearchAdapter
    lateinit var searchAirlineBar: LinearLayout

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Observes ViewModel data for changes.
     */
    override fun initViews() {
        // Observe changes to suggestion results
        flightViewModel.airlineSuggestions.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(2, AirlineDetailsObserver(this, 2))
        )
    }

    /**
     * Provides the layout resource ID for the fragment.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_airline_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view exists, so the enter transition is ready when the
        // fragment appears.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    /**
     * Defines the configuration of the action bar for the Fragment.
     *
     * @return A configuration object for the action bar.
     */
    override fun getHeader(): AdapterState {
        return DefaultLayoutConfig(0)
    }

    /**
     * Provides the title resource ID for the Fragment.
     *
     * @return The resource ID of the string representing the title of the Fragment.
     */
    override fun getTitleRes(): Int?
        = R.string.airline_info_route

    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        flightViewModelFactory = component.flightSearchViewModelFactory()
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
    }

    /**
     * Initializes the FlightViewModel using the provided ViewModelFactory.
     * The ViewModel is scoped to the Fragment's host activity.
     * Then launches a coroutine in the ViewModel's scope.
     */
    override fun setupViews() {
        val viewModel = ViewModelProvider(requireActivity(), flightViewModelFactory)
            .get(FlightSearchViewModel::class.java)
        flightViewModel = viewModel
        // The initial load runs in the scope obtained for the view model, not for this fragment.
        // The error handler is handed the search state LiveData.
        viewModel.viewModelScope.launch(ErrorHandler(viewModel.airlinesState)) {
            viewModel.loadAirlines()
            viewModel.loadDestinations()
        }
    }

    /**
     * Initializes the views for the fragment, setting up the necessary UI components
     * and listeners.
     *
     * This method locates and assigns the following views:
     *
     *  - searchContainer: The container of the search screen.
     *
     */
    override fun onViewReady(view: View) {
        searchAirlineBar = view.findViewById(R.id.airlineListContainer)
        searchAirlineText = view.findViewById<AppCompatEditText>(R.id.search_airline_input)!!
            .apply {
                // Three sub-titles joined by ", ", lowercased with the context's locale, then only
                // the first letter capitalised. For example "Xx", "Yy", "Zz" become "xx, yy, zz"
                // and then "Xx, yy, zz".
                val hintText =
                    "${getString(R.string.flights_route_airline_sub_title)}, ${getString(R.string.flights_route_detail_airline_wildcard_sub_title)}, ${
                        getString(R.string.flights_route_detail_airline_code_sub_title)
                    }"
                        .lowercase(view.context.resources.configuration.locales[0])
                hint = TextFormatting.capitalizeFirstLetter(view.context, hintText)
            }
        searchAirlineText.requestFocus()
        // Called after requestFocus, so the field holds focus while the keyboard stays closed.
        DialogHelper.hideKeyboard(requireActivity())
        // Add TextWatcher to listen for changes
        textWatcher = SearchTextWatcher(this, 0)
        // Added before the pending query is written below. setText therefore notifies this watcher
        // just as typing would.
        searchAirlineText.addTextChangedListener(textWatcher)
        val recyclerView = view.findViewById<RecyclerView>(R.id.airlineSearchRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter is also kept in searchResultsAdapter for later updates.
        recyclerView.adapter = AirlineSearchAdapter(
            SearchResultClickCallback(this, 1)
        ).also { adapter = it }
        // Use pending query if available
        pendingQuery?.let { query ->
            searchAirlineText.setText(query)
            pendingQuery = null // Clear after use
        }
    }

    /**
     * Processes additional arguments passed to the fragment, retrieving the search query.
     *
     * @param args The bundle containing the arguments passed to the fragment.
     */
    override fun readArguments(args: Bundle?) {
        // Null when there are no arguments or no "query" key; the field then starts empty.
        pendingQuery = args?.getString("query")
    }

}
