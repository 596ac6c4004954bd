/*
 * Drives a searchable list of flight destinations. It gets a view model shared at activity level,
 * starts loading destinations, and binds a search field, a button and a RecyclerView, with results
 * and loading state arriving through three LiveData observers. Injection must run first because
 * setupViews reads the factory it stores. setupViews must run before initViews, since initViews
 * reads the view model that setupViews assigns. The keyboard search action, text changes and the
 * button each hand off to helper objects built with this fragment and an index.
 */
package fr.pritadex.myairport.app_flight.ui

import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import di.AppComponent
import fr.pritadex.myairport.app_flight.R
import kotlinx.coroutines.launch
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.flight.detail.FlightSearchViewModel
import app.flight.detail.FlightSearchViewModelFactory
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import androidx.transition.TransitionInflater
import app.flight.search.ContextualClickListener
import app.flight.search.FlightDestinationsObserver
import app.flight.search.FlightListAdapter2
import app.flight.search.FlightTransitionListener
import app.flight.search.FragmentSetupLambda
import app.flight.search.LiveDataObserverWrapper
import app.flight.search.SearchResultClickCallback
import app.flight.search.SearchTextWatcher
import app.flight.search.SearchUpdateRunnable
import app.ui.DialogHelper

class FlightDestinationsFragment : ScreenFragment() {
    
    lateinit var flightViewModelFactory: FlightSearchViewModelFactory
    lateinit var flightViewModel: FlightSearchViewModel
    lateinit var flightAdapter: FlightListAdapter2
    lateinit var loadingView: ContentLoadingProgressBar
    lateinit var searchClearButton: AppCompatImageButton
    lateinit var searchFlightText: AppCompatEditText
    var textWatcher: TextWatcher? = null
    var selectAllPending: Boolean = false
    var transitionDone: Boolean = true

    override fun getLayoutRes() = R.layout.fragment_search_flight_arrivals

    override fun getTitleRes(): Int? = R.string.flight_departures

    override fun getHeader() = DefaultLayoutConfig(0)

    // Builds this screen's dependency graph and takes the view model factory from it.
    override fun inject(appComponent: AppComponent) {
        // The cast fails with a ClassCastException if the component passed in is any other
        // implementation.
        val component = appComponent as DaggerAppComponent
        flightViewModelFactory = component.flightSearchViewModelFactory()
        // DoubleCheck.lazy creates the tracking use case on the first get and returns that same
        // instance afterwards.
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the platform move transition for shared elements entering this screen, and the next
        // line attaches a listener to it.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        (sharedElementEnterTransition as Transition).addListener(FlightTransitionListener(this))
    }

    override fun initViews() {
        // Each observer is bound to the view lifecycle, so it stops getting updates once the view
        // is destroyed. The same helper class is reused with index 0, 1 or 2, one per LiveData.
        flightViewModel.suggestions.observe(viewLifecycleOwner, LiveDataObserverWrapper(3, FlightDestinationsObserver(this, 0)))
        flightViewModel.searchState.observe(viewLifecycleOwner, LiveDataObserverWrapper(3, FlightDestinationsObserver(this, 1)))
        flightViewModel.isLoading.observe(viewLifecycleOwner, LiveDataObserverWrapper(3, FlightDestinationsObserver(this, 2)))
    }

    override fun setupViews() {
        val parentFragment = requireActivity()
        // Scoping to the activity lets fragments of that activity share one FlightSearchViewModel,
        // which also survives this fragment's recreation.
        val viewModel = ViewModelProvider(parentFragment, flightViewModelFactory).get(FlightSearchViewModel::class.java)
        flightViewModel = viewModel
        // Runs in viewModelScope, so loading is cancelled with the view model rather than with
        // this view, and failures go to its exceptionHandler.
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
            viewModel.loadDestinations()
        }
    }

    override fun onViewReady(view: View) {
        loadingView = view.findViewById(R.id.loading_progress)
        searchClearButton = view.findViewById(R.id.do_search)
        searchFlightText = view.findViewById(R.id.search_flight_text)

        searchFlightText.requestFocus()
        DialogHelper.showKeyboard(requireActivity())

        // Returns true, consuming the action, only for the search key. Any other action returns
        // false and keeps its default handling.
        searchFlightText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) FragmentSetupLambda(this, 1).invoke() }
        }

        textWatcher = SearchTextWatcher(this, 1)
        searchFlightText.addTextChangedListener(textWatcher)

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        flightAdapter = FlightListAdapter2(SearchResultClickCallback(this, 2))
        recyclerView.adapter = flightAdapter

        searchClearButton.setOnClickListener(ContextualClickListener(this, 1))
    }
    
    companion object {
        fun applySearchText(fragment: FlightDestinationsFragment, name: Editable?) {
            // With no context, as when the fragment is detached, nothing is posted. Otherwise the
            // update runs on the main thread after the platform's short animation time.
            fragment.context?.let { context ->
                Handler(Looper.getMainLooper()).postDelayed(
                        SearchUpdateRunnable(fragment, name, 0),
                    context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            }
        }
    }
}
