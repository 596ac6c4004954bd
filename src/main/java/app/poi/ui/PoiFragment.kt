/*
 * Builds an abstract screen that lists points of interest for a query or a universe, with a
 * terminal picker and a filter dialog. readArguments stores the query and ids, then setupViews
 * creates the view model and seeds it from them. onViewReady wires the buttons and the grid, and
 * initViews reacts to each filterState: it sets the title, the terminal button and the filter
 * button, then starts a search. When no universe and no non-blank query remain, it navigates up
 * instead. Both dialogs report back through parentFragmentManager results, which are turned into
 * new view model state.
 */
package app.poi.ui

import androidx.recyclerview.widget.GridLayoutManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.booking.ui.ItemClickListener
import app.cache.mapping.hide
import app.cache.mapping.show
import androidx.transition.TransitionInflater
import app.syronor.bookmarks.model.PoiFilterState
import app.syronor.bookmarks.PoiListViewModel
import poi.PoiUniverseItemModel
import androidx.navigation.Navigator
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import app.sheet.ScreenFragment
import fr.pritadex.myairport.ui.view.getAdaptiveSize
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer

@Suppress("unused")
abstract class PoiFragment : ScreenFragment() {

    /**
     * These stay null when the arguments are missing or lack a key. setupViews only uses them if a
     * query was given.
     */
    private var query: String? = null
    private var terminalId: Int? = null
    private var airportId: Int? = null

    lateinit var viewModel: PoiListViewModel
    private lateinit var displayModeContainer: DisplayModeContainer
    private lateinit var selectTerminalButton: MaterialButton

    private lateinit var filterButton: MaterialButton
    /**
     * lazy builds the adapter on first use, after `this` can be passed to the click
     * listeners.
     */
    private val adapter by lazy {
        PoiListAdapter(
            ItemClickListener(this, 4),
            PoiLoadMoreListener(this, 0)
        )
    }

    /**
     * A null terminal hides the button and resets its label to the select prompt, so the button
     * never keeps an old terminal name while hidden.
     */
    private fun displayTerminal(terminal: ShoppingTerminalModel?) {
        if (terminal != null) {
            selectTerminalButton.show()
            selectTerminalButton.text = terminal.name
        } else {
            selectTerminalButton.hide()
            selectTerminalButton.text = getString(R.string.poi_terminal_select)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The platform move transition animates shared elements into place when this screen
        // enters.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    @Suppress("DEPRECATION")
    final override fun readArguments(arguments: Bundle?) {
        arguments?.let {
            query = it.getString("query")
            // An absent key gives null. The value is read untyped and then cast to Int?.
            terminalId = (try { it.get("terminalId") } catch (e: ClassCastException) { null }) as Int?
            airportId = (try { it.get("airportId") } catch (e: ClassCastException) { null }) as Int?
        }
    }

    @LayoutRes
    final override fun getLayoutRes(): Int = R.layout.fragment_poi

    /**
     * Back from the callback and back from the header button both reset the filter in the view
     * model.
     */
    final override fun getBackCallbackFunction(): (() -> Unit)? = {
        viewModel.resetFilter()
    }

    final override fun onBackClick() {
        viewModel.resetFilter()
    }

    final override fun getHeader(): AdapterState = DefaultLayoutConfig(0)

    /** The top button of the screen header opens the filter sheet, as the filter button does. */
    override fun getButtonIconRes(): Int? = R.drawable.ic_filter_line

    /**
     * Showing the screen simulates a tap on the filter button, which runs the same path as a user
     * tap and opens the filter dialog.
     */
    override fun onScreenShown() {
        filterButton.performClick()
    }

    final override fun setupViews() {
        viewModel = createViewModel()
        // The terminal is seeded only when a query exists and both ids are present. For example,
        // query "gate" with terminalId 2 and airportId null only calls setQuery.
        query?.let {
            viewModel.setQuery(it)
            if (terminalId != null && airportId != null) {
                viewModel.setTerminal(ShoppingTerminalModel(terminalId!!, airportId!!))
            }
        }
    }

    protected abstract fun createViewModel(): PoiListViewModel

    abstract fun showPoiDetails(poi: SyroNorModel, extras: Navigator.Extras)

    @Suppress("DEPRECATION")
    final override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.display_mode_container)
        displayModeContainer.setOnErrorRetryClickListener {
            viewModel.launchSearch()
        }
        selectTerminalButton = view.findViewById(R.id.button_select)
        selectTerminalButton.setOnClickListener {
            val fragmentManager = parentFragmentManager
            // A listener is registered on every tap, which replaces any earlier listener for the
            // same key. It is tied to viewLifecycleOwner, so it is dropped when the view is
            // destroyed.
            fragmentManager.setFragmentResultListener(
                "key_poi_terminal",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                when (requestKey) {
                    "key_poi_terminal" -> {
                        // Above API 33 the typed getParcelable is used. Otherwise the untyped call
                        // with a safe cast is used, so a missing or differently typed value gives
                        // null.
                        val terminal = if (Build.VERSION.SDK_INT > 33) {
                            bundle.getParcelable("poi_terminal", ShoppingTerminalModel::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("poi_terminal") as? ShoppingTerminalModel
                        }
                        viewModel.setTerminal(terminal)
                    }
                }
            }
            // The current terminal id is sent under "poi_terminal_id" only when a terminal is set.
            // Without one, the dialog gets no arguments.
            val terminalId: Int? = viewModel.filterState.value?.terminal?.id
            val dialog = PoiTerminalDialogFragment()
            terminalId?.let {
                val bundle = Bundle()
                bundle.putInt("poi_terminal_id", it)
                dialog.arguments = bundle
            }
            dialog.show(fragmentManager, "PoiLocationTerminalFragment")
        }
        filterButton = view.findViewById(R.id.button_filter)
        filterButton.setOnClickListener {
            val fragmentManager = parentFragmentManager
            fragmentManager.setFragmentResultListener(
                "key_poi_filter",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                when (requestKey) {
                    "key_poi_filter" -> {
                        val terminal = if (Build.VERSION.SDK_INT > 33) {
                            bundle.getParcelable("poi_terminal", ShoppingTerminalModel::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("poi_terminal") as? ShoppingTerminalModel
                        }
                        // An absent key gives null rather than false, so "no choice" stays
                        // separate from an explicit false.
                        val isPublic: Boolean? =
                            if (bundle.containsKey("poi_is_public")) bundle.getBoolean("poi_is_public") else null
                        val isLoyalty: Boolean? =
                            if (bundle.containsKey("poi_is_loyalty")) bundle.getBoolean("poi_is_loyalty") else null
                        // The new state keeps the query, universe and persistence from the current
                        // state. A null loyalty becomes false. With no current state, the query
                        // and universe are null and isPersistent is false.
                        val current: PoiFilterState? = viewModel.filterState.value
                        viewModel.updateFilter(
                            PoiFilterState(
                                terminal,
                                current?.query,
                                current?.universe,
                                isPublic,
                                isLoyalty == true,
                                current != null && current.isPersistent
                            )
                        )
                    }
                }
            }
            // Each current filter value is put into the bundle only when it is non-null, so the
            // dialog sees only keys that have a value.
            val state: PoiFilterState? = viewModel.filterState.value
            val terminalId: Int? = state?.terminal?.id
            val poiIsPublic: Boolean? = state?.isPublic
            val poiIsLoyalty: Boolean? = state?.isLoyalty
            val dialog = PoiFilterDialog()
            val bundle = Bundle()
            terminalId?.let { bundle.putInt("poi_terminal_id", it) }
            poiIsPublic?.let { bundle.putBoolean("poi_is_public", it) }
            poiIsLoyalty?.let { bundle.putBoolean("poi_is_loyalty", it) }
            dialog.arguments = bundle
            dialog.show(fragmentManager, "PoiFilterFragment")
        }
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(context, getAdaptiveSize(context, 1))
            // Inside apply, a bare adapter would mean the RecyclerView's own property. The
            // qualified name picks the lazy PoiListAdapter, and this first access is what builds
            // it.
            this.adapter = this@PoiFragment.adapter
        }
    }

    final override fun initViews() {
        viewModel.filterState.observe(
            getViewLifecycleOwner(),
            Observer { state: PoiFilterState ->
                val universe: PoiUniverseItemModel? = state.universe
                val query: String? = state.query
                // A universe takes the title ahead of the query. A query made only of spaces with
                // no universe counts as empty and leads to navigateUp.
                if (universe != null || (query != null && !query.isBlank())) {
                    if (universe != null) {
                        setTitleText(universe.label)
                    } else if (query != null) {
                        setTitleText(query)
                    }
                    displayTerminal(state.terminal)
                    // The filter button is shown only when loyalty is on or isPublic holds a
                    // value.
                    val isFiltered = state.isLoyalty || state.isPublic != null
                    if (isFiltered) {
                        filterButton.show()
                    } else {
                        filterButton.hide()
                    }
                    // Every filterState emission that carries a universe or a query starts a new
                    // search.
                    viewModel.launchSearch()
                } else {
                    findNavController().navigateUp()
                }
            }
        )
        viewModel.connectedState.observe(
            getViewLifecycleOwner(),
            Observer { mode -> displayModeContainer.setDisplayMode(mode) }
        )
        viewModel.errorState.observe(
            getViewLifecycleOwner(),
                Observer { result: List<Any> -> adapter.submitItems(result, false) }
        )
    }
}
