package fr.pritadex.myairport.app_main.profile.orders.ui

import fr.pritadex.myairport.app_main.R
import androidx.viewpager2.widget.ViewPager2
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.booking.ui.ScreenTitleContent
import dagger.internal.Preconditions
import com.google.android.material.tabs.TabLayout
import datasource.PointsDataSource
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.info.ui.NewsInfoBannerWidget
import app.main.list.DispatchingLambda
import app.image.InstanceFactory
import app.news.viewmodel.NewsInteractor
import newsfactory.NewsInfoViewModelFactory
import app.profile.listeners.Function1Observer
import onboarding.OnBoardingPagerAdapter
import app.booking.orders.NewsInfoViewModel
import app.profile.ProviderFactory
import app.info.usecase.ServiceInfoUseCase
import dagger.internal.DoubleCheck
import tabs.TabMediator
import androidx.lifecycle.ViewModelProvider

/**
 * Shopping orders screen: tabbed pages under a news banner that is fed from NewsInfoViewModel.
 */
class ShoppingOrdersActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_shopping_orders

    override fun getTitleRes(): Int = R.string.launch_shoppingorders

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    lateinit var viewModel: NewsInfoViewModel
    lateinit var viewModelFactory: NewsInfoViewModelFactory

    lateinit var newsBanner: NewsInfoBannerWidget
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2

    // Wires the screen's dependencies from the app component.
    override fun injectComponent(appComponent: AppComponent) {
        val screenTrackingFactory = ProviderFactory.of(ProviderFactory.create(PointsDataSource(appComponent, 1)))
        val instanceFactory = InstanceFactory.create(PointsDataSource(appComponent, 9))
        screenTrackingProvider = DoubleCheck.provider(screenTrackingFactory)
        instanceProvider = DoubleCheck.provider(instanceFactory)
        // This smart cast throws ClassCastException if the component does not implement
        // DaggerAppComponent.
        appComponent as DaggerAppComponent

        val ticketRepository = appComponent.provideTicketRepository()
        Preconditions.checkNotNull(ticketRepository)
        // Builds the chain ticket repository -> ServiceInfoUseCase -> NewsInteractor -> factory.
        // The view model sees only the interactor.
        viewModelFactory = NewsInfoViewModelFactory(
                NewsInteractor(
                        ServiceInfoUseCase(
                                ticketRepository
                        )
                )
        )
    }

    override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(NewsInfoViewModel::class.java)
    }

    override fun setupListeners() {
        // This depends on observeData having assigned viewModel first. No load is started here;
        // the banner only reacts to values posted on newsInfo.
        viewModel.newsInfo.value.observe(this, Function1Observer(17, DispatchingLambda(this, 12)))
    }

    override fun initViews() {
        newsBanner = findViewById(R.id.news_banner)
        tabLayout = findViewById(R.id.tabs)
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = OnBoardingPagerAdapter(this, 1)
        // The adapter is assigned before the mediator is attached, and that order is kept.
        TabMediator(tabLayout, viewPager, ScreenTitleContent(3)).attach()

        // Opens on the second page with no scroll animation. ViewPager2 clamps the index to the
        // last page if fewer pages exist.
        viewPager.setCurrentItem(1, false)
    }
}
