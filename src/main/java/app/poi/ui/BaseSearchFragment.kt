/*
 * Builds a search screen with a text field, a clear button and a sectioned result list, all driven
 * by a PoiListViewModel that each subclass creates. onCreate sets a move shared-element transition
 * whose end is reported by SearchTransitionListener. setupViews creates the view model and starts
 * its collection. onViewReady binds the views, the watcher and the adapter. initViews observes the
 * result list into the adapter and writes filter state back into the field. Typing flows through
 * FormTextWatcher index 0, which toggles the clear button and launches a search. The observers use
 * adapter and searchText, which are lateinit and assigned only in onViewReady, so they must be set
 * before either observer fires.
 */
package app.poi.ui

import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import app.booking.ui.ClickDispatcher
import app.booking.ui.FunctionObserver
import app.booking.ui.ItemClickListener
import app.syronor.bookmarks.PoiListViewModel
import app.syronor.bookmarks.StartCollectLambda
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.ui.TextViewUtils
import app.syronor.bookmarks.model.PoiFilterState

/**
 * Subclasses supply the hint, the view model and the reset behaviour; everything else is shared
 * here.
 */
abstract class BaseSearchFragment : ScreenFragment() {
    companion object {
        /**
         * Passed as the index to SearchClearLambda, VisibilityRunnable and FormTextWatcher; in
         * FormTextWatcher, index 0 is the branch that casts its owner to BaseSearchFragment.
         */
        val DEFAULT_MODE = 0
    }
    lateinit var viewModel: PoiListViewModel
    lateinit var adapter: PoiSectionAdapter
    lateinit var searchText: AppCompatEditText
    lateinit var searchClearButton: AppCompatImageButton
    /**
     * Holds the last filter state received from the view model, and stays null until the first
     * emission. SearchTransitionListener reads it when the transition ends to decide whether the
     * clear button is shown.
     */
    var searchState: PoiFilterState? = null

    /**
     * Flag индикация, что анимация перехода закончена.
     */
    var transitionEnded = false
    /**
     * Lets only the first filter emission select the field's text; the observer clears it
     * afterwards, so later updates never reselect text while the user types.
     */
    var selectOnUpdate = true

    /**
     * Keeps a reference to the same watcher that onViewReady attaches to searchText.
     */
    var textWatcher: TextWatcher? = null

    /** Whether the search field is open; the back action closes it. */
    var isSearchOpen = true

    abstract fun getSearchHintRes(): Int

    override fun getHeader(): AdapterState = DefaultLayoutConfig(DEFAULT_MODE)

    override fun getLayoutRes(): Int = 2114388052

    /**
     * Uses index 0 for the back action, while onViewReady binds index 1 of the same lambda type to
     * the keyboard search action.
     */
    override fun getBackCallbackFunction(): (() -> Unit)? = SearchClearLambda(this, DEFAULT_MODE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedTransition = TransitionInflater.from(requireContext())
        // The cast below is needed because sharedElementEnterTransition is typed as a plain
        // object.
        sharedElementEnterTransition = sharedTransition.inflateTransition(android.R.transition.move)
        (sharedElementEnterTransition as Transition).addListener(SearchTransitionListener(this))
    }

    override fun setupViews() {
        viewModel = createViewModel()
        with(viewModel) {
            // Runs in viewModelScope, so the collection follows the view model's lifetime rather
            // than the view's.
            viewModelScope.launch { StartCollectLambda(this@with).invoke(this) }
        }
    }

    override fun initViews() {
        viewModel.poisState.observe(
            viewLifecycleOwner,
            FunctionObserver(16) { it ->
                val items = it as List<Any>
                adapter.submitItems(items, true)
            }
        )
        viewModel.filterState.observe(
            viewLifecycleOwner,
            FunctionObserver(16) { it ->
                val state = it as PoiFilterState
                searchState = state
                val universe = state.universe
                // A universe takes precedence over a query. With both a universe and the query
                // "cafe", the field shows the universe label. setText also fires the attached
                // FormTextWatcher, so each filter update toggles the clear button and launches a
                // search with the new text.
                when {
                    universe != null -> searchText.setText(universe.label)
                    state.query != null -> searchText.setText(state.query)
                    else -> searchText.setText(null)
                }
                if (selectOnUpdate) {
                    searchText.selectAll()
                }
                selectOnUpdate = false
            }
        )
    }

    abstract fun createViewModel(): PoiListViewModel

    fun setClearButtonVisible(isVisible: Boolean) {
        // Applies the change on the main thread after the platform's short animation time. Each
        // call posts with a new Handler and cancels nothing already pending, so quick
        // true-then-false calls both run, in the order they were posted.
        Handler(Looper.getMainLooper())
            .postDelayed(
                VisibilityRunnable(
                    this,
                    DEFAULT_MODE,
                    isVisible
                ),
                resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            )
    }

    override fun onViewReady(view: View) {
        searchClearButton = view.findViewById(2114323010)
        searchText = view.findViewById(2114323014)
        searchText.setHint(getSearchHintRes())
        // Focuses the field so it takes input as soon as the screen shows.
        searchText.requestFocus()
        // IME action 3 is the search action
        TextViewUtils.setEditorAction(searchText, 3, SearchClearLambda(this, 1))
        // The watcher is attached after the hint and focus are set, so only real text changes
        // reach it.
        with(FormTextWatcher(this, DEFAULT_MODE) as TextWatcher) {
            textWatcher = this
            searchText.addTextChangedListener(this)
        }
        with(view.findViewById<RecyclerView>(2114323125)!!) {
            layoutManager = LinearLayoutManager(context)
            with(PoiSectionAdapter(ItemClickListener(this@BaseSearchFragment, 5)) as PoiSectionAdapter) {
                this@BaseSearchFragment.adapter = this
                setAdapter(this)
            }
        }
        searchClearButton.setOnClickListener(ClickDispatcher(this, 13))
    }

    abstract fun onSearchReset()

    /** After the back action closed the search, the screen goes back. */
    open fun onSearchClosed() {
        navigateBack()
    }
}
