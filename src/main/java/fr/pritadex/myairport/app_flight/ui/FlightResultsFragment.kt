/*
 * Shows flight search results in a list, driven by a FlightSearchViewModel shared with the host
 * activity. Taps on the search field, the filter button, back and a list row do not navigate
 * directly: each posts a NavigationState to the view model's search state. An observer in
 * initViews swaps that state for a content DataState before calling setNavigation, and a second
 * observer renders each DataState through setData. flightViewModelFactory, set in inject, is
 * needed by setupViews, and every observer and listener uses the flightViewModel that setupViews
 * creates, so they must run in that order.
 */
package fr.pritadex.myairport.app_flight.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import app.ui.TopSpacingDecoration
import di.AppComponent
import androidx.recyclerview.widget.LinearLayoutManager
import app.flight.search.FlightListAdapter
import app.flight.search.FilterDialogFragment
import app.callback.ItemCallback
import app.navigation.FlightDetailsRoute
import app.navigation.NavigationUtils2
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import displaymode.DisplayMode
import fr.pritadex.myairport.app_flight.model.FlightModel
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener
import app.flight.detail.FlightSearchViewModel
import app.flight.detail.FlightSearchViewModelFactory
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider

class FlightResultsFragment : ScreenFragment() {

    /**
     * Scoped to the activity. It is lateinit, so any listener or observer that reaches it before
     * setupViews throws.
     */
    lateinit var flightViewModel: FlightSearchViewModel
    /**
     * Its tag holds the raw flights of the last rendered entity and its text holds the entity's
     * string form. onViewReady makes it non-focusable, so a tap opens the search dialog and no
     * keyboard appears.
     */
    lateinit var searchFlightText: AppCompatEditText
    /**
     * Its tag records the drawable last set: ic_airport after an ERROR state, empty after CONTENT
     * or LOADING. setResults reads the tag to choose between EMPTY and ERROR.
     */
    private lateinit var searchIcon: AppCompatImageView
    internal lateinit var resultsList: RecyclerView
    lateinit var displayModeContainer: DisplayModeContainer
    private lateinit var resultsContainer: LinearLayout
    private lateinit var filterButton: MaterialButton
    private lateinit var filterToggleGroup: MaterialButtonToggleGroup

    private lateinit var flightViewModelFactory: FlightSearchViewModelFactory

    /**
     * Lazy, so the adapter is built on first access in onViewReady and the same instance is reused
     * by setResults and setData.
     */
    val resultsAdapter = lazy(::getFlightListAdapter)

    companion object {
        // Passed to filterToggleGroup.check each time an ERROR state is rendered.
        const val initialFilter = 0
    }

    /**
     * Toggle clicks call this with isChecked true, which sends the button id to the view model as
     * the new filter. When it is called with isChecked false, it checks the same button again, so
     * this listener never leaves that toggle unchecked.
     */
    val searchListener: OnButtonCheckedListener = object : OnButtonCheckedListener {
        override fun onButtonChecked(group: MaterialButtonToggleGroup, buttonId: Int, isChecked: Boolean) {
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
     * the search screen.
     */
    override fun getBackCallbackFunction(): (() -> Unit)? = { flightViewModel.updateState(FlightSearchResultsUiState.NavigationState(FlightSearchNavigation.Close)) }
    /**
     * Only clears the view model's selection. Closing the screen goes through the back callback
     * above.
     */
    override fun onBackClick() {
        flightViewModel.clearSelection()
    }

    override fun getHeader(): AdapterState = DefaultLayoutConfig(0)

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.FLIGHT_RESULTS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // The move transition animates shared elements from the previous screen into this one.
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun inject(appComponent: AppComponent) {
        // The cast expects the generated Dagger component; any other AppComponent throws
        // ClassCastException here. DoubleCheck.lazy makes the tracking use case be created once,
        // on first use.
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        this.flightViewModelFactory = component.flightSearchViewModelFactory()
    }

    override fun setupViews() {
        // shared instance is required for data consistency between fragments
        this.flightViewModel = ViewModelProvider(
            requireActivity(),
            this.flightViewModelFactory
        ).get(FlightSearchViewModel::class.java)
    }

    override fun initViews() {
        // react to navigation events
        this.flightViewModel.searchStateLive.observe(viewLifecycleOwner) { state ->
            (state as? FlightSearchResultsUiState.NavigationState)?.let {
                // Handled once: the state goes back to showing the results.
                flightViewModel.searchStateLive.value = FlightSearchResultsUiState.DataState(DisplayModeUiState.CONTENT)
                // The value is set inside the observer, so LiveData dispatches the new
                // DataState(CONTENT) to both observers. setData therefore renders content after
                // every navigation request, and a value delivered again later is no longer a
                // NavigationState.
                setNavigation(it.navigation)
            }
        }

        // monitor rendering changes
        this.flightViewModel.searchStateLive.observe(viewLifecycleOwner, ::setState)
        // The list's display mode: no match, content or error.
        this.flightViewModel.airlinesLive.observe(viewLifecycleOwner) { displayModeContainer.setDisplayMode(it as DisplayMode) }
        // Every new toggle list goes to setFilterToggles, which may rebuild the toggle buttons.
        this.flightViewModel.filterToggles.observe(viewLifecycleOwner, ::setFilterToggles)
        // A null value reaches setResults as null, which falls into its EMPTY or ERROR branch.
        // With closestFlightIndex 0 no scroll is posted; with 5 a SearchUpdateRunnable is posted
        // on the list.
        this.flightViewModel.navigationEvents.observe(viewLifecycleOwner) {
            setResults(it?.flights)
            // The list opens at the next flight (its scroll waits for the rows, as FlightResultsObserver posts it).
            if (it != null && it.closestFlightIndex > 0) resultsList.post(app.flight.search.SearchUpdateRunnable(this, it, 1))
        }
    }

    override fun onViewReady(view: View) {
        this.displayModeContainer = view.findViewById(R.id.displayMode)
        // Retry first resets the state to the DEFAULT display mode, then asks for results with
        // forceRefresh true.
        this.displayModeContainer.setOnErrorRetryClickListener {
            flightViewModel.updateState(FlightSearchResultsUiState.DataState(displayMode = DisplayModeUiState.DEFAULT))
            flightViewModel.getFlightResults(forceRefresh = true)
        }

        this.resultsContainer = view.findViewById(R.id.results_container)

        this.searchIcon = view.findViewById(R.id.flavour_search_icon)
        this.searchFlightText = view.findViewById(R.id.searchFlightText)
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

        resultsList.layoutManager = LinearLayoutManager(resultsList.context)
        val topMargin = resultsList.context.resources.getDimensionPixelSize(R.dimen.element_spacing_m)
        resultsList.addItemDecoration(TopSpacingDecoration(topMargin))
        resultsList.setNestedScrollingEnabled(true)
        // This first access to resultsAdapter creates the adapter.
        resultsList.adapter = resultsAdapter.value
    }

    fun onFilterClick() {
        // Shown in the parent fragment manager, while the search dialog in setNavigation uses
        // childFragmentManager.
        FilterDialogFragment().show(parentFragmentManager, "FlightSearchResultsFilterFragment")
    }

    private fun setNavigation(msgId: FlightSearchNavigation?) {
        // Close pops this fragment off the navigation back stack. DetailsOpening leaves the graph
        // through NavigationUtils2 with the selected flight's id. A null value does nothing.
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
                findNavController().popBackStack()
            }

            is FlightSearchNavigation.DetailsOpening -> {
                // The selected id opens the flight details route.
                NavigationUtils2.navigate(FlightDetailsRoute(msgId.flightId), requireContext())
            }

            null -> Unit
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setResults(entities: List<FlightModel>?) {
        // A non-empty list is submitted and shown as CONTENT. With an empty or null list, the
        // search icon's tag decides: ic_airport, which is set after an ERROR state, gives ERROR;
        // any other tag, or none yet, gives EMPTY.
        when {
            !entities.isNullOrEmpty() -> {
                this.resultsAdapter.value.submitItems(entities, true)
                // Redraws every row after the new items are submitted; the lint warning for this
                // is suppressed on the method.
                this.resultsAdapter.value.notifyDataSetChanged()
                this.displayModeContainer.setDisplayMode(DisplayModeUiState.CONTENT)
            }
            this.searchIcon.tag != R.drawable.ic_airport -> {
                this.displayModeContainer.setDisplayMode(DisplayModeUiState.EMPTY)
            }
            else -> {
                this.displayModeContainer.setDisplayMode(DisplayModeUiState.ERROR)
            }
        }
    }

    /**
     * Only DataState values are rendered here; NavigationState values belong to the other observer
     * in initViews.
     */
    private fun setState(model: FlightSearchResultsUiState?) {
        when (model) {
            is FlightSearchResultsUiState.DataState -> setData(model)
            else -> Unit
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setData(model: FlightSearchResultsUiState.DataState) {
        // ERROR empties the list, resets the toggle group and sets the airport icon. CONTENT and
        // LOADING take the same steps: set the display mode, copy a FlightEntity into the search
        // field and blank the icon. Any other mode, such as DEFAULT or EMPTY, changes nothing
        // here.
        when (model.displayMode) {
            DisplayModeUiState.ERROR -> {
                // retry mode to try all filters by default
                filterToggleGroup.check(initialFilter)
                // force refresh
                resultsAdapter.value.submitItems(emptyList(), true)
                resultsAdapter.value.notifyDataSetChanged()

                searchIcon.setImageResource(R.drawable.ic_airport)
                // The tag mirrors the drawable because setResults cannot read the drawable back
                // from the view.
                searchIcon.tag = R.drawable.ic_airport
                displayModeContainer.setDisplayMode(model.displayMode)
            }
            DisplayModeUiState.CONTENT -> {
                displayModeContainer.setDisplayMode(model.displayMode)
                val entity = model.entity
                // When the entity is null or not a FlightEntity, the search field keeps its
                // previous tag and text.
                if (entity is FlightEntity) {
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

    private fun setFilterToggles(data: List<ListFilter>?) {
        // recreate the buttons when the number of filters changes
        if (this.filterToggleGroup.childCount != data?.size) {
            this.filterToggleGroup.removeAllViews()
            data?.forEach { item ->
                val filterItem = LayoutInflater.from(context).inflate(item.layoutId(), filterToggleGroup, false)
                filterItem.tag = item
                filterItem.setOnClickListener {
                    // Clicks go straight to searchListener with isChecked true, so every click
                    // sends this button's id as the filter.
                    searchListener.onButtonChecked(filterToggleGroup, filterItem.id, true)
                }
                filterToggleGroup.addView(filterItem)
            }
        }
    }

    private fun getFlightListAdapter() =
        FlightListAdapter(object : ItemCallback<Any?>() {
            // The clicked item is cast to FlightModel. A null item gives a null key, which
            // showFlightDetails drops.
            override fun onItemClick(view: View, item: Any?) = showFlightDetails((item as FlightModel?)?.compositeKey)
        })

    private fun showFlightDetails(flightId: String?) {
        // With a null id no navigation state is posted.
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
