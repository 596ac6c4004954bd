/*
 * Shows shop content in a tab layout over a ViewPager2 and shares an activity-scoped ShopViewModel
 * with the other shop screens. inject supplies the view model factory, onViewReady finds the views
 * and attaches the pager adapter, and initViews then observes the view model. initViews' observers
 * use displayModeContainer and newsInfoBanner, so onViewReady must have run first. Back and
 * loading-done leave through navigation actions whose failures are logged, not thrown.
 */
package fr.pritadex.myairport.app_main.shop.ui

import fr.pritadex.myairport.app_main.R

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.syronor.bookmarks.PoiListViewModel
import com.google.android.material.tabs.TabLayout
import di.AppComponent
import fr.pritadex.myairport.info.ui.NewsInfoBannerWidget
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import dagger.internal.DoubleCheck
import displaymode.ClearErrorEvent
import app.logging.AppLogger
import modules.ImageLoaderModule
import app.poi.ui.BasePoiFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.sheet.AdapterState
import app.shop.fragments.ShopPagerAdapter
import app.shop.ui.ShopViewModel
import com.google.android.material.tabs.TabLayoutMediator
import app.shop.fragments.ShopObserver
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class ShopFragment : BasePoiFragment() {

    //region variables
    private lateinit var shopViewModelFactory: ViewModelProvider.Factory

    internal lateinit var newsInfoBanner: NewsInfoBannerWidget
    lateinit var displayModeContainer: DisplayModeContainer

    internal lateinit var tabLayout: TabLayout
    internal lateinit var viewPager: ViewPager2

    /**
     * Created in onViewReady with this fragment as its host, and set on viewPager there.
     */
    internal lateinit var pagerAdapter: ShopPagerAdapter
    internal var tabSelectedListener: TabLayoutMediator? = null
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
        // Unchecked cast: it throws ClassCastException unless viewModel is the ShopViewModel that
        // createViewModel returns.
        val shopViewModel = viewModel as ShopViewModel
        // Content is shown as soon as either the restaurants or the shops list emits. The news
        // stream only feeds the banner. The restaurants map (menu id to tab title) rebuilds the tabs.
        shopViewModel.restaurants.observe(viewLifecycleOwner) {
            // A new ShopObserver is created for each emission and invoked once with the emitted
            // value.
            ShopObserver(this, 0).invoke(it)
            // Runs after the observer, so the error state is cleared only once the emission has
            // been handed on.
            displayModeContainer.setDisplayMode(ClearErrorEvent())
        }
        shopViewModel.shops.observe(viewLifecycleOwner) {
            // The emitted shops value is not read here; only the arrival of an emission matters.
            displayModeContainer.setDisplayMode(ClearErrorEvent())
        }
        shopViewModel.news.observe(viewLifecycleOwner) {
            newsInfoBanner.showNews(it)
        }
    }

    override fun createViewModel(): PoiListViewModel {
        // The same instance is returned to ShopPoiResultsFragment and ShopUniversesFragment; the
        // factory is used only on first creation.
        return ViewModelProvider(requireActivity(), shopViewModelFactory).get(
            ShopViewModel::class.java
        )
    }

    override fun onLoadingDone() {
        // IllegalStateException or IllegalArgumentException from navigation is caught and logged,
        // so the screen stays where it is.
        try {
            findNavController().navigate(
                R.id.action_shopFragment_to_displayMode,
                Bundle(),
                null,
                null
            )
        }catch (ex: Exception){AppLogger.logger.d(ex)}
    }

    override fun onLoadingChanged(loading: Boolean) {
        // loading true selects the connection-problem text, false the no-service text, each passed
        // with its own fixed first argument.
        if (loading) {
            setErrorMessage(
                2131165676,
                R.string.error_connection_problem
            )
        } else {
            setErrorMessage(
                2131165700,
                R.string.no_service_found
            )
        }
    }

    private fun navigateToHome() {
        // Return to main
        try {
            // Failures are caught and logged as in onLoadingDone.
            findNavController().navigate(
                R.id.action_shop_back_to_main_screen,
                Bundle(),
                null,
                null
            )
        }catch (ex: Exception){AppLogger.logger.d(ex)}
    }
    //endregion

    //region data binding
    override fun getLayoutRes(): Int = R.layout.poi_format_tabs_list
    override fun getHeader(): AdapterState? = null
    override fun getFooterLayoutRes(): Int? = R.layout.info_banner_part_footer
    override fun getTitleRes(): Int? = R.string.covid_title
    /**
     * Returns null while the fragment has no context; otherwise resolveAttribute with resolveRefs
     * true follows references, so data holds the resolved value of main_toolbar_title_color.
     */
    override fun getTextColor(): Int?
        {
            val theme = context?.theme ?: return null
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.main_toolbar_title_color, typedValue, true)
            return typedValue.data
        }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.SHOP_DINE_HOME

    /**
     * The module is built with null as its second argument; shopViewModelFactory must be set here
     * before createViewModel runs.
     */
    override fun inject(appComponent: AppComponent) {
        // DI
        ImageLoaderModule(appComponent, null).let {
            sendScreenTrackingUseCase = DoubleCheck.lazy(it.locationSource)
            shopViewModelFactory = it.shopViewModelFactory()
        }
    }

    override fun onViewReady(view: View) {
        newsInfoBanner = view.findViewById(R.id.news_banner)
        displayModeContainer = view.findViewById(R.id.display_mode_container)
        displayModeContainer.setOnErrorRetryClickListener {
            // fetch(true) is called on the base view model type, so unlike the service screen no
            // cast is needed.
            viewModel.fetch(true)
        }
        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.view_pager)

        // Init the adapter
        pagerAdapter = ShopPagerAdapter(this)
        viewPager.adapter = pagerAdapter
    }
    //endregion

    //region constants
    companion object {
        const val DEFAULT_STATE = 0
    }
    //endregion
}
