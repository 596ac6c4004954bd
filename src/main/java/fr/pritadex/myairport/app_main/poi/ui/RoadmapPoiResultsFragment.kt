/*
 * Lists the roadmap POI results in a grid and opens the filter dialog, working on the
 * RoadmapPoiViewModel owned by the host activity. setupViews fetches that view model, onViewReady
 * binds the display container and the list, and initViews observes its LiveData, with each stream
 * rendered through RoadmapObserver. onScreenShown listens for the filter dialog's result and
 * forwards it to the view model. setupViews has to run before the other steps, since viewModel is
 * lateinit.
 */
package fr.pritadex.myairport.app_main.poi.ui

import androidx.recyclerview.widget.GridLayoutManager
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.sheet.DefaultLayoutConfig as HeaderConfig
import app.sheet.AdapterState as MenuBootstrap
import app.booking.ui.ItemClickListener
import app.poi.ui.PoiLoadMoreListener
import app.sheet.ScreenFragment
import app.syronor.bookmarks.RoadmapPoiViewModel
import fr.pritadex.myairport.ui.view.getAdaptiveSize
import di.AppComponent
import di.DaggerPoiComponent
import app.countryphone.ViewModelFactory
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import javax.inject.Inject
import app.poi.ui.PoiListAdapter
import app.poi.ui.RoadmapObserver
import app.poi.ui.PoiFilterDialogFragment as RoadmapPoiFilterFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider

class RoadmapPoiResultsFragment :
    ScreenFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Shared with the host activity, so state seeded there is what is shown here.
     */
    lateinit var viewModel: RoadmapPoiViewModel
    lateinit var displayModeContainer: DisplayModeContainer
    /**
     * Created once on first use and kept for the life of the fragment instance, even across view
     * re-creation.
     */
    val resultsAdapter by lazy { PoiListAdapter(ItemClickListener(this, 6), PoiLoadMoreListener(this, 1)) }

    override fun getLayoutRes(): Int =
        R.layout.roadmap_poi_results_fragment
    @DrawableRes override fun getButtonIconRes(): Int? =
        R.drawable.ic_filter_white
    override fun getHeader(): MenuBootstrap =
        HeaderConfig(1)
    override fun getScreenTrackingEvent(): AnalyticsScreen =
        ScreenName.ROADMAP_POI_RESULTS

    override fun inject(component: AppComponent) {
        DaggerPoiComponent.builder()
            .appComponent(component)
            .build()
            .inject(this)
    }

    override fun setupViews() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(RoadmapPoiViewModel::class.java)
    }

    override fun onViewReady(view: View) {

        displayModeContainer = view.findViewById(R.id.display_mode_container)
        displayModeContainer.setOnErrorRetryClickListener {
            viewModel.retrySearch()
        }
        view.findViewById<RecyclerView>(R.id.results_list).run {
            // Lays the list out as a grid sized for the screen
            layoutManager = GridLayoutManager(context, getAdaptiveSize(context, 1))
            adapter = resultsAdapter
        }
    }

    override fun initViews() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so
        // re-created views do not stack duplicates.
        viewModel.roadmapPois.observe(viewLifecycleOwner) { pois ->
            RoadmapObserver(this, 0)(pois)
        }
        // An active filter highlights the filter button, and a new filter reloads the first page.
        viewModel.roadmapState.observe(viewLifecycleOwner) { state ->
            RoadmapObserver(this, 1)(state)
        }
        viewModel.roadmapEvents.observe(viewLifecycleOwner) { mode ->
            displayModeContainer.displayMode = mode
        }
        // Each stream gets a new RoadmapObserver for each emission, built with a different number.
        viewModel.roadmapResults.observe(viewLifecycleOwner) { results ->
            RoadmapObserver(this, 3)(results)
        }
    }

    override fun onScreenShown() {
        // Registering again under "key_poi_filter" replaces the earlier listener for that key, and
        // the listener is tied to the view's lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "key_poi_filter",
            viewLifecycleOwner
        ) { _, result ->
            viewModel.onPoiFilterStateUpdated(result)
        }
        // The dialog is seeded with the current flags; a null flag adds no key at all, so the
        // dialog can tell an unset flag from false.
        val state = viewModel.roadmapState.value
        val isPublic = state?.isPublic
        val isLoyalty = state?.isLoyalty
        val filterFragment = RoadmapPoiFilterFragment()
        val bundle = Bundle()
        if (isPublic != null) {
            bundle.putBoolean("poi_is_public", isPublic)
        }
        if (isLoyalty != null) {
            bundle.putBoolean("poi_is_loyalty", isLoyalty)
        }
        filterFragment.arguments = bundle
        // Each call shows a new dialog instance under the same tag.
        filterFragment.show(parentFragmentManager, "RoadmapPoiFilterFragment")
    }

}
