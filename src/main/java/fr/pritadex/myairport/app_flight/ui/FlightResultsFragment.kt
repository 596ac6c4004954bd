package fr.pritadex.myairport.app_flight.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.sheet.DefaultLayoutConfig
import base.LayoutConfig
import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import component.ComponentProvider
import app.ui.TopSpacingDecoration
import di.AppComponent
import extension.setLinearLayoutManager
import app.flight.search.FlightListAdapter
import flight.FlightResultsFilterFragment
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import appwidget.CombinedProvider
import app.image.InstanceFactory
import listener.ButtonCheckedListener
import app.profile.ProviderFactory
import scope.CachingProvider
import appwidget.ScopedFactory
import search.FlightRepositoryFactory
import search.FlightSearchProvider
import app.flight.detail.FlightSearchViewModel
import search.FlightStatusProvider
import app.flight.detail.SearchViewModelFactory
import app.auth.token.ServiceFactory
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import util.TransitionBuilder
import app.util.ViewAdapter
import viewmodel.ModelProvider

/**
 * Shows the results of a flight search, with filter toggles and a retryable error view. All state
 * goes through a FlightSearchViewModel.
 */
class FlightResultsFragment : ScreenFragment() {

    lateinit var flightViewModel: FlightSearchViewModel
    lateinit var searchFlightText: AppCompatEditText
    private lateinit var searchIcon: AppCompatImageView
    private lateinit var resultsList: RecyclerView
    lateinit var displayModeContainer: DisplayModeContainer
    private lateinit var resultsContainer: LinearLayout
    private lateinit var filterButton: MaterialButton
    private lateinit var filterToggleGroup: MaterialButtonToggleGroup

    private lateinit var flightViewModelFactory: SearchViewModelFactory

    /**
     * The adapter is built on the first read of value, which happens in onViewReady.
     */
    val resultsAdapter = ViewAdapter.createLazyWith(::getFlightListAdapter)

    companion object {
        // When an error state resets the selection, this is passed to filterToggleGroup.check as a
        // button id.
        const val initialFilter = 0
    }

    val searchListener: ButtonCheckedListener = object : ButtonCheckedListener {
        override fun onButtonChecked(buttonId: Int, isChecked: Boolean) {
            // Only a checked button reaches the view model. An uncheck re-checks the same button,
            // so tapping the active filter never leaves it cleared.
            if (isChecked) {
                flightViewModel.updateFilter(buttonId)
            } else {
                filterToggleGroup.check(buttonId)
            }
        }
    }

    override fun getLayoutRes() = R.layout.fragment_flight_results
    override fun getButtonIconRes(): Int? = R.drawable.ic_close
    /**
     * Back publishes a Close navigation state, and setNavigation turns that into navigation to
     * FLIGHT_HOME.
     */
    override fun getBackCallbackFunction(): (() -> Unit)? = { flightViewModel.updateState(FlightSearchResultsUiState.NavigationState(FlightSearchNavigation.Close)) }
    override fun onBackClick() {
        flightViewModel.clearSelection()
    }

    override fun getLayoutConfig(): LayoutConfig = DefaultLayoutConfig(0)

    override fun getScreenName(): ScreenName = ScreenName.FLIGHT_RESULTS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        sharedElementEnterTransition = TransitionBuilder(context).build()
    }

    override fun inject(appComponent: AppComponent) {
        val trackerProvider = ServiceFactory.singleton(ServiceFactory.create(ComponentProvider(appComponent, 2)))
        val configurationProvider = ProviderFactory.create(ComponentProvider(appComponent, 10))
        val flightComponentProvider = ComponentProvider(appComponent, 3)
        val repositoryProvider = InstanceFactory(flightComponentProvider, 25)
        val airlinesProvider = InstanceFactory(flightComponentProvider, 20)
        val airportsProvider = InstanceFactory(flightComponentProvider, 22)
        val favoritesProvider = InstanceFactory(flightComponentProvider, 19)
        val historyProvider = InstanceFactory(flightComponentProvider, 24)
        val resultsProvider = InstanceFactory(repositoryProvider, 23)
        val datesProvider = CombinedProvider.combine(
            ProviderFactory.createCached(ComponentProvider(appComponent, 7)),
            InstanceFactory.of(ComponentProvider(appComponent, 1))
        )
        val resourcesComponentProvider = ComponentProvider(appComponent, 6)
        val resourcesProvider = ProviderFactory(resourcesComponentProvider, 4)
        val formatterProvider = ServiceFactory(resourcesProvider, 11)
        val viewModelFactoryProvider = CachingProvider.cached(
            FlightSearchProvider(
                configurationProvider,
                repositoryProvider,
                airlinesProvider,
                airportsProvider,
                favoritesProvider,
                historyProvider,
                resultsProvider,
                datesProvider,
                formatterProvider
            )
        )
        val flightProvider = InstanceFactory.ofSingle(flightComponentProvider)
        val flightStatusSource = InstanceFactory(flightComponentProvider, 18)
        val networkComponentProvider = ComponentProvider(appComponent, 4)
        val preferencesComponentProvider = ComponentProvider(appComponent, 9)
        val scopedFlightProvider = ScopedFactory.create(
            networkComponentProvider,
            ProviderFactory.createScoped(preferencesComponentProvider),
            flightProvider
        )
        val userComponentProvider = ComponentProvider(appComponent, 5)
        val userProvider = ProviderFactory(userComponentProvider, 2)
        val preferencesProvider = ProviderFactory(preferencesComponentProvider, 15)
        val contextComponentProvider = ComponentProvider(appComponent, 0)
        val contextProvider = InstanceFactory(contextComponentProvider, 11)
        val emptyServiceProvider = ServiceFactory.fromInstance(InstanceFactory.empty())
        CachingProvider.cached(
            FlightRepositoryFactory(
                flightProvider,
                flightStatusSource,
                scopedFlightProvider,
                userProvider,
                preferencesProvider,
                contextProvider,
                emptyServiceProvider
            )
        )
        CachingProvider.cached(FlightStatusProvider(flightStatusSource))
        this.tracker = CachingProvider.lazyOf(trackerProvider)
        // The cast throws ClassCastException if the cached provider yields any other type.
        this.flightViewModelFactory = viewModelFactoryProvider.get() as SearchViewModelFactory
    }

    override fun setupViews() {
        // shared instance is required for data consistency between fragments
        this.flightViewModel = ModelProvider(
            requireActivity(),
            this.flightViewModelFactory
        ).get(FlightSearchViewModel::class.java)
    }

    override fun initViews() {
        // react to navigation events
        this.flightViewModel.navigationEvents.observe(viewLifecycleOwner, ::setNavigation)

        // monitor rendering changes
        this.flightViewModel.searchStateLive.observe(viewLifecycleOwner, ::setState)
        // Every new airline list goes to setFilterToggles, which may rebuild the toggle buttons.
        this.flightViewModel.airlinesLive.observe(viewLifecycleOwner, ::setFilterToggles)
        this.flightViewModel.resultsLive.observe(viewLifecycleOwner, ::setResults)
    }

    override fun onViewReady(view: View) {
        this.displayModeContainer = view.findViewById(R.id.displayMode)
        this.displayModeContainer.setOnErrorRetryClickListener {
            // The display mode is reset before the forced reload, so the error view clears while
            // the new request runs.
            flightViewModel.updateState(FlightSearchResultsUiState.DataState(displayMode = DisplayModeUiState.DEFAULT))
            flightViewModel.getFlightResults(forceRefresh = true)
        }

        this.resultsContainer = view.findViewById(R.id.results_container)

        this.searchIcon = view.findViewById(R.id.flavour_search_icon)
        this.searchFlightText = view.findViewById(R.id.searchFlightText)
        // The field is not focusable, so a tap opens the search dialog instead of the keyboard.
        this.searchFlightText.isFocusable = false
        this.searchFlightText.setOnClickListener {
            flightViewModel.updateState(
                FlightSearchResultsUiState.NavigationState(
                    FlightSearchNavigation.SearchOpening
                )
            )
        }

        this.filterButton = view.findViewById(R.id.filter_button)
        this.filterButton.setOnClickListener {
            flightViewModel.updateState(
                FlightSearchResultsUiState.NavigationState(
                    FlightSearchNavigation.FilterOpening
                )
            )
        }

        this.filterToggleGroup = view.findViewById(R.id.filter_messages)

        this.resultsList = view.findViewById(R.id.filtered_results)

        resultsList.setLinearLayoutManager(true)
        val topMargin = resultsList.context.resources.getDimensionPixelSize(R.dimen.element_spacing_m)
        resultsList.addItemDecoration(TopSpacingDecoration(topMargin))
        resultsList.setNestedScrollingEnabled(true)
        // This first read of value creates the adapter.
        resultsList.adapter = resultsAdapter.value
    }

    override fun onFilterClick() {
        FlightResultsFilterFragment().show(parentFragmentManager, "FlightSearchResultsFilterFragment")
    }

    private fun setNavigation(msgId: FlightSearchNavigation?) {
        when (msgId) {
            FlightSearchNavigation.SearchOpening -> {
                FlightSearchOpeningDialogFragment().show(
                    childFragmentManager,
                    FlightSearchOpeningDialogFragment.TAG
                )
            }
            FlightSearchNavigation.FilterOpening -> {
                onFilterClick()
            }
            FlightSearchNavigation.Close -> {
                // No arguments are passed to the home destination.
                triggerBottomNavigation(this@FlightResultsFragment, FLIGHT_HOME, null)
            }

            is FlightSearchNavigation.DetailsOpening -> {
                // The selected id travels to FLIGHT_DETAILS under the key "flightId".
                val bundle = bundleOf("flightId" to msgId.flightId)
                triggerBottomNavigation(
                    this@FlightResultsFragment,
                    FLIGHT_DETAILS,
                    bundle
                )
            }

            null -> Unit
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setResults(entities: List<FlightListItem>?) {
        when {
            !entities.isNullOrEmpty() -> {
                this.resultsAdapter.value.submitList(entities)
                // This forces a full rebind of every row on top of submitList.
                this.resultsAdapter.value.notifyDataSetChanged()
                this.displayModeContainer.setDisplayMode(DisplayModeUiState.CONTENT)
            }
            this.searchIcon.tag == R.drawable.ic_airport -> {
                this.displayModeContainer.setDisplayMode(DisplayModeUiState.EMPTY)
            }
            else -> {
                this.displayModeContainer.setDisplayMode(DisplayModeUiState.ERROR)
            }
        }
    }

    private fun setState(model: FlightSearchResultsUiState?) {
        when (model) {
            is FlightSearchResultsUiState.DataState -> setData(model)
            else -> Unit
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setData(model: FlightSearchResultsUiState.DataState) {
        // Only ERROR, CONTENT and LOADING change the views. Any other mode leaves them as they
        // are.
        when (model.displayMode) {
            DisplayModeUiState.ERROR -> {
                // retry mode to try all filters by default
                filterToggleGroup.check(initialFilter)
                // force refresh
                resultsAdapter.value.submitList(emptyList())
                resultsAdapter.value.notifyDataSetChanged()

                searchIcon.setImageResource(R.drawable.ic_airport)
                // The tag records which icon is shown, for setResults to read back.
                searchIcon.tag = R.drawable.ic_airport
                displayModeContainer.setDisplayMode(model.displayMode)
            }
            DisplayModeUiState.CONTENT -> {
                displayModeContainer.setDisplayMode(model.displayMode)
                val entity = model.entity
                if (entity is FlightEntity) {
                    // The raw flight data is kept in the tag, separate from the displayed text.
                    searchFlightText.tag = entity.rawFlights
                    searchFlightText.setText(entity.toString())
                }
                searchIcon.setImageResource(R.drawable.empty)
                searchIcon.tag = R.drawable.empty
            }
            DisplayModeUiState.LOADING -> {
                displayModeContainer.setDisplayMode(model.displayMode)
                val entity = model.entity
                if (entity is FlightEntity) {
                    searchFlightText.tag = entity.rawFlights
                    searchFlightText.setText(entity.toString())
                }
                searchIcon.setImageResource(R.drawable.empty)
                searchIcon.tag = R.drawable.empty
            }

            else -> Unit
        }
    }

    /**
     * Buttons are rebuilt only when the count differs. If a new list has the same size but
     * different airlines, the old buttons and their tags stay. A null list compares childCount to
     * null, which never matches, so the group is always cleared with nothing added. For example, 3
     * buttons and a null list leave 0 buttons.
     */
    private fun setFilterToggles(data: List<ListFilter>?) {
        // recreate the buttons when the number of filters changes
        if (this.filterToggleGroup.childCount != data?.size) {
            this.filterToggleGroup.removeAllViews()
            data?.forEach { item ->
                val filterItem = LayoutInflater.from(context).inflate(item.layoutId(), filterToggleGroup, false)
                filterItem.tag = item
                filterItem.setOnClickListener {
                    // Each click is reported as checked, using the inflated view's id as the
                    // filter passed to updateFilter.
                    searchListener.onButtonChecked(filterItem.id, true)
                }
                filterToggleGroup.addView(filterItem)
            }
        }
    }

    private fun getFlightListAdapter() =
        FlightListAdapter(::showFlightDetails)

    /**
     * Rows without an id do not navigate.
     */
    private fun showFlightDetails(flightId: String?) {
        if (flightId != null) {
            flightViewModel.updateState(
                FlightSearchResultsUiState.NavigationState(
                    navigation = FlightSearchNavigation.DetailsOpening(
                        flightId = flightId
                    )
                )
            )
        }
    }
}
