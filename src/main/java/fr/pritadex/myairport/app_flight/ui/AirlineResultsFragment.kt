package fr.pritadex.myairport.app_flight.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.flight.search.LiveDataObserverWrapper
import app.flight.search.FragmentSetupLambda as ResultsAdapterInitializer
import app.flight.search.AirlineAdapter
import app.flight.search.ResultsObserverLambda
import app.flight.search.AirlineResultsClickListener as ResultsViewClickListener
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.sheet.AdapterState
import app.sheet.ScreenFragment
import di.AppComponent
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import app.tracking3.ScreenName
import app.flight.detail.FlightSearchViewModel
import app.flight.detail.FlightSearchViewModelFactory as SearchViewModelFactory
import app.sheet.DefaultLayoutConfig
import app.tracking3.AnalyticsScreen
import androidx.transition.TransitionInflater
import di.DaggerAppComponent
import dagger.internal.DoubleCheck

/**
 * The *AirlineResultsFragment* class displays search results for airlines.
 */
class AirlineResultsFragment : ScreenFragment() {

    /**
     * Assigned in injectComponent; observeData needs it, so injection must come first.
     */
    internal lateinit var flightViewModelFactory: SearchViewModelFactory

    lateinit var flightViewModel: FlightSearchViewModel
    /**
     * Built on first access, which is when initViews sets it as the RecyclerView adapter.
     */
    val adapter by lazy { ResultsAdapterInitializer(this, 0).invoke() as AirlineAdapter }
    lateinit var searchAirlineBar: LinearLayout
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var searchAirlineText: AppCompatEditText

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Observes ViewModel data for changes.
     */
    override fun initViews() {
        // Observe changes to search results
        flightViewModel.scanLive.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(1, ResultsObserverLambda(this, 0))
        )
        // Observe changes to flight results details
        flightViewModel.boardingPassLive.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(1, ResultsObserverLambda(this, 1))
        )
        // Observe the search state
        flightViewModel.airlinesState.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(1, ResultsObserverLambda(this, 2))
        )
    }

    /**
     * Provides the layout resource ID for the fragment.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_airlines_results

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view exists, so the transition is in place when the fragment
        // enters.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onStart() {
        super.onStart()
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
        = R.string.common_search

    /**
     * Retrieves the screen tracking name for analytics purposes.
     *
     * @return The tracked screen.
     */
    override fun getScreenTrackingEvent(): AnalyticsScreen
        = ScreenName.AIRLINE_RESULTS

    /**
     * Builds the full provider set, but only flightViewModelFactory and injectedLazy are assigned
     * from it.
     */
    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        flightViewModelFactory = component.flightSearchViewModelFactory()
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
    }

    /**
     * Initializes the FlightViewModel using the provided ViewModelFactory.
     * The ViewModel is scoped to the Fragment's host activity.
     */
    override fun setupViews() {
        // Resolved against the host activity, just as AirlineSearchFragment resolves
        // FlightSearchViewModel.
        flightViewModel = ViewModelProvider(requireActivity(), flightViewModelFactory)
            .get(FlightSearchViewModel::class.java)
    }

    /**
     * Initializes the views for the fragment, setting up the necessary UI components
     * and listeners.
     *
     * This method locates and assigns the following views:
     *
     *  - displayModeContainer: The main container for displaying different modes (loading, error, success).
     *
     */
    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.airlinesDisplayModeContainer)
        // The retry tap is handled by ResultsViewClickListener with index 0.
        displayModeContainer.setOnErrorRetryClickListener(ResultsViewClickListener(this, 0))
        searchAirlineBar = view.findViewById(R.id.airlineListContainer)
        searchAirlineText = view.findViewById(R.id.search_airline_input)
        // Not focusable, so tapping never places a cursor or opens the keyboard here. The click
        // listener below takes the tap instead.
        searchAirlineText.isFocusable = false
        searchAirlineText.setOnClickListener(ResultsViewClickListener(this, 1))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewAirlines)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }
}
