package fr.pritadex.myairport.app_main.poi.ui

import androidx.recyclerview.widget.GridLayoutManager
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import base.HeaderConfig
import base.MenuBootstrap
import app.sheet.ScreenFragment
import app.syronor.bookmarks.RoadmapPoiViewModel
import com.bumptech.glide.d_2
import di.AppComponent
import di.DaggerPoiComponent
import app.countryphone.ViewModelFactory
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import javax.inject.Inject
import app.poi.ui.PoiListAdapter
import poilist.RoadmapPoiFilterFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider

/**
 * Lists roadmap POI results and opens the filter sheet.
 */
class RoadmapPoiResultsFragment :
    ScreenFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: RoadmapPoiViewModel
    lateinit var displayModeContainer: DisplayModeContainer
    private val resultsAdapter by lazy { PoiListAdapter() }

    override val layoutId: Int
        get() = R.layout.roadmap_poi_results_fragment
    override val buttonIconRes: Int?
        @DrawableRes get() = R.drawable.ic_filter_white
    override val headerConfig: MenuBootstrap
        get() = HeaderConfig(1)
    override val screenTrackingEvent: AnalyticsScreen
        get() = ScreenName.ROADMAP_POI_RESULTS

    override fun inject(component: AppComponent) {
        DaggerPoiComponent.builder()
            .appComponent(component)
            .build()
            .inject(this)
    }

    override fun setupViews() {
        // Resolved with the activity as owner, so it shares the view model that RoadmapPoiActivity
        // filled.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(RoadmapPoiViewModel::class.java)
    }

    override fun bindViews(view: View) {

        displayModeContainer = view.findViewById(R.id.display_mode_container)
        displayModeContainer.onErrorRetryClickListener = View.OnClickListener {
            viewModel.retrySearch()
        }
        view.findViewById<RecyclerView>(R.id.results_list).run {
            // Lays the list out as a grid sized for the screen
            layoutManager = GridLayoutManager(context, d_2.p(context, 1))
            adapter = resultsAdapter
        }
    }

    override fun setupListeners() {
        viewModel.roadmapPois.observe(viewLifecycleOwner) { pois ->
            resultsAdapter.submitList(pois)
        }
        // The adapter keeps the current filter alongside the list it shows.
        viewModel.roadmapState.observe(viewLifecycleOwner) { state ->
            resultsAdapter.filterState = state
        }
        viewModel.roadmapEvents.observe(viewLifecycleOwner) { mode ->
            displayModeContainer.displayMode = mode
        }
        // roadmapPois and roadmapResults feed the same adapter, so whichever emitted last is
        // shown.
        viewModel.roadmapResults.observe(viewLifecycleOwner) { results ->
            resultsAdapter.submitList(results)
        }
    }

    override fun onScreenShown() {
        // Bound to the view lifecycle, so the listener goes away with the view. Registering again
        // under the same key replaces the previous one.
        parentFragmentManager.setFragmentResultListener(
            "key_poi_filter",
            viewLifecycleOwner
        ) { _, result ->
            viewModel.onPoiFilterStateUpdated(result)
        }
        val state = viewModel.roadmapState.value
        val isPublic = state?.isPublic
        val isLoyalty = state?.isLoyalty
        val filterFragment = RoadmapPoiFilterFragment()
        val bundle = Bundle()
        // Flags are added only when known, so the filter sheet can tell "unset" from false.
        if (isPublic != null) {
            bundle.putBoolean("poi_is_public", isPublic)
        }
        if (isLoyalty != null) {
            bundle.putBoolean("poi_is_loyalty", isLoyalty)
        }
        filterFragment.arguments = bundle
        filterFragment.show(parentFragmentManager, "RoadmapPoiFilterFragment")
    }

}
