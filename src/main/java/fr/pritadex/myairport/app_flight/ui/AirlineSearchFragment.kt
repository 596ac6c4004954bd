package fr.pritadex.myairport.app_flight.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.flight.search.AirlineDetailsObserver
import airlineui.AirlineSearchAdapter
import app.flight.search.LiveDataObserverWrapper
import app.flight.search.SearchResultClickCallback
import app.flight.search.SearchTextWatcher
import android.os.Bundle
import android.text.TextWatcher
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
import errors.LiveDataErrorHandler
import extensions.CommonExtensions
import fr.pritadex.myairport.app_flight.R
import app.profile.ProviderFactory
import module.ModuleFactory
import androidx.lifecycle.ViewModelProvider
import scopes.ViewModelScopes
import textformat.TextFormatting
import transition.ServiceRoadmapRoute
import uiutils.KeyboardUtils
import viewmodel.AirlineViewModelFactoryProvider
import viewmodel.FlightDataProvider
import app.flight.detail.FlightSearchViewModel
import viewmodel.InitialLoadBlock
import app.flight.detail.SearchViewModelFactory
import viewmodel.SearchViewModelFactoryProvider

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
    private lateinit var searchTextWatcher: TextWatcher
    private lateinit var searchResultsAdapter: AirlineSearchAdapter
    private lateinit var searchContainer: LinearLayout

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Observes ViewModel data for changes.
     */
    override fun setupViews() {
        // Observe changes to suggestion results
        flightViewModel.suggestionsState.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(2, AirlineDetailsObserver(this, 2))
        )
    }

    /**
     * Provides the layout resource ID for the fragment.
     */
    override fun getLayoutId(): Int = R.layout.fragment_airline_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view exists, so the enter transition is ready when the
        // fragment appears.
        sharedElementEnterTransition = ServiceRoadmapRoute(requireContext()).create()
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
        = R.string.airline_info_route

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
     * Then launches a coroutine in the ViewModel's scope.
     */
    override fun observeData() {
        val viewModel = ViewModelProvider(requireActivity(), flightViewModelFactory)
            .get(FlightSearchViewModel::class.java)
        flightViewModel = viewModel
        // The initial load runs in the scope obtained for the view model, not for this fragment.
        // The error handler is handed the search state LiveData.
        CommonExtensions.launch(
            ViewModelScopes.scopeOf(viewModel),
            LiveDataErrorHandler(viewModel.getSearchStateLive()),
            InitialLoadBlock(viewModel, null),
            2
        )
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
    override fun initViews(view: View) {
        searchContainer = view.findViewById(R.id.airlineListContainer)
        searchAirlineText = view.findViewById<AppCompatEditText>(R.id.search_airline_input)!!
            .apply {
                // Three sub-titles joined by ", ", lowercased with the context's locale, then only
                // the first letter capitalised. For example "Xx", "Yy", "Zz" become "xx, yy, zz"
                // and then "Xx, yy, zz".
                val hintText =
                    "${getString(R.string.flights_route_airline_sub_title)}, ${getString(R.string.flights_route_detail_airline_wildcard_sub_title)}, ${
                        getString(R.string.flights_route_detail_airline_code_sub_title)
                    }"
                        .lowercase(CommonExtensions.getLocale(view.context))
                hint = TextFormatting.capitalizeFirstLetter(view.context, hintText)
            }
        searchAirlineText.requestFocus()
        // Called after requestFocus, so the field holds focus while the keyboard stays closed.
        KeyboardUtils.hideKeyboard(requireActivity())
        // Add TextWatcher to listen for changes
        searchTextWatcher = SearchTextWatcher(this, 0)
        // Added before the pending query is written below. setText therefore notifies this watcher
        // just as typing would.
        searchAirlineText.addTextChangedListener(searchTextWatcher)
        val recyclerView = view.findViewById<RecyclerView>(R.id.airlineSearchRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter is also kept in searchResultsAdapter for later updates.
        recyclerView.adapter = AirlineSearchAdapter(
            SearchResultClickCallback(this, 1)
        ).also { searchResultsAdapter = it }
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
    override fun handleArguments(args: Bundle?) {
        // Null when there are no arguments or no "query" key; the field then starts empty.
        pendingQuery = args?.getString("query")
    }

}
