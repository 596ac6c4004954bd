package fr.pritadex.myairport.app_flight.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.flight.search.LiveDataObserverWrapper
import airlineui.ResultsAdapterInitializer
import app.flight.search.ResultsObserverLambda
import airlineui.ResultsViewClickListener
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import assembly.CompositeBinding
import app.sheet.AdapterState
import base.DefaultButtonConfig
import app.sheet.ScreenFragment
import appwidget.CombinedProvider
import binding.IndexedBinding
import dagger.internal.DoubleCheck
import di.AppComponent
import dependency.ComponentDependency
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.profile.ProviderFactory
import module.ModuleFactory
import androidx.lifecycle.ViewModelProvider
import app.tracking3.ScreenName
import tracking.TrackedScreen
import transition.ServiceRoadmapRoute
import viewmodel.AirlineViewModelFactoryProvider
import viewmodel.FlightDataProvider
import app.flight.detail.FlightSearchViewModel
import app.flight.detail.SearchViewModelFactory
import viewmodel.SearchViewModelFactoryProvider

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
    private val airlineAdapter by lazy(ResultsAdapterInitializer(this, 0))
    private lateinit var airlineListContainer: LinearLayout
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var searchAirlineText: AppCompatEditText

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Observes ViewModel data for changes.
     */
    override fun setupViews() {
        // Observe changes to search results
        flightViewModel.resultsLive.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(1, ResultsObserverLambda(this, 0))
        )
        // Observe changes to flight results details
        flightViewModel.flightLive.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(1, ResultsObserverLambda(this, 1))
        )
        // Observe the search state
        flightViewModel.getSearchStateLive().observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(1, ResultsObserverLambda(this, 2))
        )
    }

    /**
     * Provides the layout resource ID for the fragment.
     */
    override fun getLayoutId(): Int = R.layout.fragment_airlines_results

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view exists, so the transition is in place when the fragment
        // enters.
        sharedElementEnterTransition = ServiceRoadmapRoute(requireContext()).create()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Defines the configuration of the action bar for the Fragment.
     *
     * @return A configuration object for the action bar.
     */
    override fun getActionConfig(): AdapterState {
        return DefaultButtonConfig(0)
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
    override fun getScreenTracking(): TrackedScreen
        = ScreenName.AIRLINE_RESULTS

    /**
     * Builds the full provider set, but only flightViewModelFactory and injectedLazy are assigned
     * from it.
     */
    override fun injectComponent(component: AppComponent) {
        val memoizedProvider = ProviderFactory.memoize(ProviderFactory.create(ComponentDependency(component, 2)))
        val provided10 = ModuleFactory.provide(ComponentDependency(component, 10))
        val dependency3 = ComponentDependency(component, 3)
        val binding25 = IndexedBinding(dependency3, 25)
        val binding20 = IndexedBinding(dependency3, 20)
        val binding22 = IndexedBinding(dependency3, 22)
        val binding19 = IndexedBinding(dependency3, 19)
        val binding24 = IndexedBinding(dependency3, 24)
        val binding23 = IndexedBinding(binding25, 23)
        val combined = CombinedProvider.combine(
            ModuleFactory.supply(ComponentDependency(component, 7)),
            IndexedBinding.of(ComponentDependency(component, 1))
        )
        val dependency6 = ComponentDependency(component, 6)
        val module4 = ModuleFactory(dependency6, 4)
        val factory11 = ProviderFactory(module4, 11)
        val viewModelFactoryProvider = DoubleCheck.provider(
            SearchViewModelFactoryProvider(
                provided10, binding25, binding20, binding22, binding19, binding24, binding23, combined, factory11
            )
        )
        val createdBinding = IndexedBinding.create(dependency3)
        val binding18 = IndexedBinding(dependency3, 18)
        val dependency4 = ComponentDependency(component, 4)
        val dependency9 = ComponentDependency(component, 9)
        val composite = CompositeBinding.create(dependency4, ModuleFactory.bind(dependency9), createdBinding)
        val dependency5 = ComponentDependency(component, 5)
        val module2 = ModuleFactory(dependency5, 2)
        val module15 = ModuleFactory(dependency9, 15)
        val dependency0 = ComponentDependency(component, 0)
        val binding11 = IndexedBinding(dependency0, 11)
        val wrappedEmpty = ProviderFactory.wrap(IndexedBinding.empty())
        DoubleCheck.provider(
            FlightDataProvider(createdBinding, binding18, composite, module2, module15, binding11, wrappedEmpty)
        )
        DoubleCheck.provider(AirlineViewModelFactoryProvider(binding18))
        injectedLazy = DoubleCheck.lazy(memoizedProvider)
        // Throws ClassCastException if the cached provider yields anything other than a
        // SearchViewModelFactory.
        flightViewModelFactory = viewModelFactoryProvider.get() as SearchViewModelFactory
    }

    /**
     * Initializes the FlightViewModel using the provided ViewModelFactory.
     * The ViewModel is scoped to the Fragment's host activity.
     */
    override fun observeData() {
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
    override fun initViews(view: View) {
        displayModeContainer = view.findViewById(R.id.airlinesDisplayModeContainer)
        // The retry tap is handled by ResultsViewClickListener with index 0.
        displayModeContainer.setOnErrorRetryClickListener(ResultsViewClickListener(this, 0))
        airlineListContainer = view.findViewById(R.id.airlineListContainer)
        searchAirlineText = view.findViewById(R.id.search_airline_input)
        // Not focusable, so tapping never places a cursor or opens the keyboard here. The click
        // listener below takes the tap instead.
        searchAirlineText.isFocusable = false
        searchAirlineText.setOnClickListener(ResultsViewClickListener(this, 1))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewAirlines)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = airlineAdapter
    }
}
