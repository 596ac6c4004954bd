/*
 * Shows the service menu as a staggered list and shares an activity-scoped ServiceMenuViewModel
 * with the other service screens. inject supplies the view model factory, onViewReady finds the
 * views and builds the adapter, setupViews hands any group id from the arguments to the view
 * model, and initViews subscribes to its live data. initViews' observers use displayModeContainer
 * and adapter, so onViewReady must have run before they first fire. Menu emissions switch the
 * container to content and replace the adapter's items, while the connection, category and search
 * streams are only logged. Back and loading-done both leave through navigation actions whose
 * failures are logged, not thrown.
 */
package fr.pritadex.myairport.app_main.service.ui

import fr.pritadex.myairport.app_main.R
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.syronor.bookmarks.PoiListViewModel
import fr.pritadex.myairport.ui.view.getAdaptiveSize
import fr.pritadex.myairport.ui.view.setStaggeredLayoutManager
import di.AppComponent
import fr.pritadex.myairport.info.ui.NewsInfoBannerWidget
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import dagger.internal.DoubleCheck
import app.logging.AppLogger
import modules.ImageLoaderModule
import app.poi.ui.BasePoiFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.viewModelScope
import app.callback.ItemCallback
import app.servicemenu2.DispatchMenuItemLambda
import app.servicemenu2.loadServiceMenuDetail
import app.servicemenu3.ServiceMenuChildlessItemModel
import app.servicemenu3.ServiceMenuItemModel
import displaymode.ContentEvent
import kotlinx.coroutines.launch
import app.service.ServiceAnimatedAdapter
import service.ServiceDiffProvider
import app.servicemenu2.ServiceMenuViewModel
import app.sheet.AdapterState
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class ServiceFragment : BasePoiFragment() {

    //region variables
    private lateinit var serviceViewModelFactory: ViewModelProvider.Factory

    internal lateinit var newsInfoBanner: NewsInfoBannerWidget
    lateinit var recyclerView: RecyclerView
    /**
     * Built in onViewReady; reading it earlier throws UninitializedPropertyAccessException, and
     * each menu emission replaces its whole item list.
     */
    internal lateinit var adapter: ServiceAnimatedAdapter

    lateinit var displayModeContainer: DisplayModeContainer

    /**
     * Group id taken from the "idItem" argument, held from readArguments until setupViews passes
     * it to the view model and clears it; null means there is no group to open.
     */
    private var pendingItemId: String? = null
    //endregion

    //region user actions
    override fun onBackClick() {
        navigateToHome()
        skipNextResume = true
    }
    //endregion

    //region logic
    override fun initViews() {
        super.initViews()
        // Unchecked cast: it throws ClassCastException unless viewModel is a ServiceMenuViewModel,
        // the type createViewModel returns.
        val serviceViewModel = viewModel as ServiceMenuViewModel
        // Bound to viewLifecycleOwner, so each observer is removed when the view is destroyed and
        // a later initViews does not stack duplicates.
        serviceViewModel.menuLiveData.observe(viewLifecycleOwner) {
            displayModeContainer.setDisplayMode(ContentEvent())
            // A null emission becomes an empty list, so the adapter is emptied rather than left
            // with its previous items.
            adapter.submitItems(it ?: listOf(), true)
        }
        // This stream and the next two are only written to the debug log.
        serviceViewModel.connectedLiveData.observe(viewLifecycleOwner) {
            AppLogger.logger.d(it.toString())
        }
        serviceViewModel.categoriesLiveData.observe(viewLifecycleOwner) {
            AppLogger.logger.d(it.toString())
        }
        serviceViewModel.searchLiveData.observe(viewLifecycleOwner) {
            AppLogger.logger.d(it.toString())
        }
    }

    override fun createViewModel(): PoiListViewModel {
        // Scoped to the activity: ServicePoiResultsFragment and ServiceUniversesFragment request
        // ServiceMenuViewModel from the same activity and get this same instance, and the factory
        // is used only when none exists yet.
        return ViewModelProvider(requireActivity(), serviceViewModelFactory).get(ServiceMenuViewModel::class.java)
    }

    override fun onLoadingDone() {
        // findNavController throws IllegalStateException outside a navigation host, and navigate
        // throws IllegalArgumentException when the current destination lacks this action; both are
        // caught and logged, so the screen stays where it is.
        try {
            findNavController().navigate(
                R.id.action_serviceFragment_to_displayMode,
                Bundle(),
                null,
                null
            )
        }catch (ex: Exception){AppLogger.logger.d(ex)}
    }

    override fun onLoadingChanged(loading: Boolean) {
        // loading true pairs the no-network icon with the connection-problem text; false pairs the
        // warning icon with the no-service text.
        if (loading) {
            setErrorMessage(
                R.drawable.ic_no_network_plain_line_dark_icon,
                R.string.error_connection_problem
            )
        } else {
            setErrorMessage(
                R.drawable.ic_warning_circle_broken_line_dark_icon,
                R.string.no_service_found
            )
        }
    }

    /** A group with sub-items opens or closes in place; an item without opens its page. */
    private fun expandOrNavigate(item: Any, view: View) {
        // Returns early when the fragment is detached, since the dispatch needs an activity.
        val activity = activity ?: return
        val serviceViewModel = viewModel as ServiceMenuViewModel
        // The childless type is tested first, so an item matching both types is dispatched, not
        // loaded; items of any other type are ignored.
        when (item) {
            is ServiceMenuChildlessItemModel -> serviceViewModel.viewModelScope.launch {
                // Runs in viewModelScope, so the dispatch keeps going if the view is destroyed and
                // is cancelled only when the view model is cleared; the built lambda is invoked
                // with the coroutine scope.
                DispatchMenuItemLambda(serviceViewModel, item, activity)(this)
            }
            is ServiceMenuItemModel -> loadServiceMenuDetail(serviceViewModel, item)
        }
    }

    private fun navigateToHome() {
        try {
            // Navigation errors are caught and logged in the same way as in onLoadingDone.
            findNavController().navigate(
                R.id.action_service_back_to_service_menu,
                Bundle(),
                null,
                null
            )
        }catch (ex: Exception){AppLogger.logger.d(ex)}
    }
    //endregion

    //region data binding
    override fun getLayoutRes(): Int = R.layout.poi_format_menu
    /**
     * No header state is supplied; only a footer layout is.
     */
    override fun getHeader(): AdapterState? = null
    override fun getFooterLayoutRes(): Int? = R.layout.info_banner_part_footer
    override fun getTitleRes(): Int? = R.string.service_title
    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.SERVICE_HOME

    /**
     * Must run before createViewModel because serviceViewModelFactory is lateinit;
     * DoubleCheck.lazy makes the tracking use case get built on its first use and then reused.
     */
    override fun inject(appComponent: AppComponent) {
        // DI
        ImageLoaderModule(appComponent).let {
            sendScreenTrackingUseCase = DoubleCheck.lazy(it.locationSource)
            serviceViewModelFactory = it.serviceViewModelFactory()
        }
    }

    override fun setupViews() {
        super.setupViews()
        val serviceViewModel = viewModel as ServiceMenuViewModel
        // The expanded flag is set only when an id exists, but pendingGroupId is overwritten on
        // every call, null included.
        if (pendingItemId != null) {
            serviceViewModel.expandedStates[pendingItemId!!] = true
        }
        serviceViewModel.pendingGroupId = pendingItemId
        //reset it to null after use
        pendingItemId = null
    }

    override fun onViewReady(view: View) {
        newsInfoBanner = view.findViewById(R.id.news_banner)
        displayModeContainer = view.findViewById(R.id.display_mode_container)
        // Safe cast: retry does nothing if the view model is not a ServiceMenuViewModel.
        displayModeContainer.setOnErrorRetryClickListener {
            (viewModel as? ServiceMenuViewModel)?.reload()
        }

        adapter = ServiceAnimatedAdapter(
            object : ItemCallback<Any>() { override fun onItemClick(view: View, item: Any) {

                // Every row click, whatever the item type, goes through expandOrNavigate.
                expandOrNavigate(item, view)

            } },
            ServiceDiffProvider(this)
        )
        recyclerView = view.findViewById(R.id.recycler_view)
        val animator = recyclerView.itemAnimator
        // With change animations off, items whose content changes are redrawn in place instead of
        // cross-fading.
        if (animator is SimpleItemAnimator) {
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        recyclerView.setStaggeredLayoutManager(
            getAdaptiveSize(recyclerView.context, 2),
            create = true
        )
        // Attached only after the animator and the layout manager are configured.
        recyclerView.adapter = adapter
    }

    override fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            // A missing "idItem" key yields null; a null bundle leaves any earlier pendingItemId
            // in place.
            pendingItemId = arguments.getString("idItem")
        }
    }
    //endregion

    //region constants
    companion object {
        const val DEFAULT_STATE = 0
    }
    //endregion
}
