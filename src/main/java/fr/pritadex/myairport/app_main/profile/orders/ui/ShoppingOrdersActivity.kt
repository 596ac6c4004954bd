/*
 * Shows shopping orders as tabbed pages in a ViewPager2, next to a news banner and a
 * NewsInfoViewModel. injectComponent builds the view model factory from the info repository,
 * through ServiceInfoUseCase and then NewsInteractor. observeData gets the view model, and
 * setupListeners observes its news info. setupListeners needs observeData to have run first, since
 * viewModel is lateinit.
 */
package fr.pritadex.myairport.app_main.profile.orders.ui

import fr.pritadex.myairport.app_main.R
import androidx.viewpager2.widget.ViewPager2
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.booking.ui.ScreenTitleContent
import dagger.internal.Preconditions
import com.google.android.material.tabs.TabLayout
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.info.ui.NewsInfoBannerWidget
import app.main.list.DispatchingLambda
import app.news.viewmodel.NewsInteractor
import newsfactory.NewsInfoViewModelFactory
import app.profile.listeners.Function1Observer
import onboarding.OnBoardingPagerAdapter
import app.booking.orders.NewsInfoViewModel
import app.info.usecase.ServiceInfoUseCase
import dagger.internal.DoubleCheck
import com.google.android.material.tabs.TabLayoutMediator
import androidx.lifecycle.ViewModelProvider
import di.DaggerAppComponent as AppComponent2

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
        // Casting to DaggerAppComponent exposes the concrete providers; any other component type
        // fails with ClassCastException. Both use cases are wrapped lazily, so each is built on
        // first use and then reused.
        val screenTrackingFactory = (appComponent as DaggerAppComponent).sendScreenTrackingUseCaseProvider
        val instanceFactory = appComponent.sendNotificationFeedbackUseCaseProvider
        sendScreenTrackingUseCase = DoubleCheck.lazy(screenTrackingFactory)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(instanceFactory)
        appComponent as AppComponent2

        val ticketRepository = appComponent.infoRepository()
        Preconditions.checkNotNull(ticketRepository)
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
        // A new DispatchingLambda is built for every emitted value and invoked with it right away.
        viewModel.newsInfo.value.observe(this, Function1Observer(17) { DispatchingLambda(this, 12)(it) })
    }

    override fun initViews() {
        newsBanner = findViewById(R.id.news_banner)
        tabLayout = findViewById(R.id.tabs)
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = OnBoardingPagerAdapter(this, 1)
        // attach() needs the pager's adapter in place, or TabLayoutMediator throws
        // IllegalStateException, so it must come after the adapter is set. It also builds one tab
        // per adapter item.
        TabLayoutMediator(tabLayout, viewPager, ScreenTitleContent(3)).attach()

        // Opens on index 1, the second page, without a scroll animation; ViewPager2 clamps the
        // index if the adapter has fewer pages.
        viewPager.setCurrentItem(1, false)
    }
}
