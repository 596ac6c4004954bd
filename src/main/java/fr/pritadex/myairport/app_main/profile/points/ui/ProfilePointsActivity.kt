/*
 * Hosts the profile points screen. It builds a ViewModelFactory by hand from the injected
 * component, gets an activity-scoped PointsViewModel2, lays out a header, a struck-through text
 * and a tabbed pager, and observes the user, points and conversion status LiveData. The base class
 * hooks must run in a fixed order: injectComponent fills viewModelFactory, observeData reads it to
 * create viewModel, and setupListeners and onStart read viewModel. Calling one of them early
 * throws on the unset lateinit field. Each onStart launches refreshUser, so data is requested
 * again every time the activity becomes visible.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import app.common.MultiScreenClickListener
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import account.profile.ViewModelFactory
import dagger.internal.Preconditions
import app.cache.mapping.dpToPx
import app.booking.ui.ScreenTitleContent
import app.common.HowToPointsDialog
import app.common.ProfilePointsCallback
import di.AppComponent
import di.DaggerAppComponent
import profiledi.ProfileComponent
import dagger.internal.DoubleCheck
import app.profile.AuthGateway
import app.profile.SuspendRunner
import app.profile.UserProfileUseCase
import app.profile.listeners.Function1Observer
import app.profile.points.PointsViewModel2
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.ui.TextViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import kotlinx.coroutines.launch
import onboarding.OnBoardingPagerAdapter
import di.DaggerAppComponent as AppComponent2

class ProfilePointsActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: PointsViewModel2
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2

    override fun getLayoutId(): Int = R.layout.account_points_activity
    /**
     * The icon tint and the accent color use the same color resource.
     */
    override fun getActionIconTint(): Int? = ContextCompat.getColor(this, 2_131_035_327)
    override fun getActionConfig(): AdapterState? = DefaultLayoutConfig(1)
    override fun getSecondaryIconRes(): Int? = 2_131_165_683
    override fun getIconHeight(): Int? = dpToPx(this, 34)
    override fun getAccentColor(): Int? = ContextCompat.getColor(this, 2_131_035_327)
    override fun injectComponent(component: AppComponent) {
        // Two separate ProfileComponent wrappers supply the tracking and feedback providers. Each
        // provider is wrapped in DoubleCheck.lazy, so it is created on first use and then reused.
        val trackingProvider = ProfileComponent(component).screenTrackingProvider
        val feedbackProvider = ProfileComponent(component).notificationFeedbackProvider
        sendScreenTrackingUseCase = DoubleCheck.lazy(trackingProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(feedbackProvider)
        // The unchecked cast requires the component to be a DaggerAppComponent; any other
        // AppComponent implementation throws ClassCastException here.
        val appComponent = component as AppComponent2
        val suspendRunnerRepository = appComponent.getMapRepository()

        // getMapRepository is called three times, once per dependency, and each result is checked
        // for null before use, so a missing binding fails here rather than inside the view model.
        Preconditions.checkNotNullFromComponent(suspendRunnerRepository)
        val suspendRunner = SuspendRunner(suspendRunnerRepository, 1)
        val userProfileRepository = appComponent.getMapRepository()

        Preconditions.checkNotNullFromComponent(userProfileRepository)
        val userProfileUseCase = UserProfileUseCase(userProfileRepository)
        val authRepository = appComponent.getMapRepository()

        Preconditions.checkNotNullFromComponent(authRepository)
        val authGateway = AuthGateway(authRepository, 3)
        // The factory receives the suspend runner, the user profile use case and the auth gateway
        // in this order, and observeData depends on it having been set.
        viewModelFactory = ViewModelFactory(suspendRunner, userProfileUseCase, authGateway)
    }

    override fun observeData() {
        // Created with this activity as the owner, so the instance survives configuration changes
        // and is shared by anything that asks this activity's store for PointsViewModel2.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(PointsViewModel2::class.java)
    }

    override fun initViews() {
        val layout = findViewById<LinearLayout>(R.id.content)

        displayModeContainer = findViewById(R.id.displayModeContainer)

        titleTextView = findViewById(R.id.titleTextView)
        subtitleTextView = findViewById(R.id.subtitleTextView)
        // Inside apply, this refers to the TextView, so the listener needs
        // this@ProfilePointsActivity to receive the activity.
        findViewById<TextView>(R.id.tasaTextView).apply {
            TextViewUtils.setStrikeThrough(this)
            setOnClickListener(MultiScreenClickListener(this@ProfilePointsActivity, 1))
        }

        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)

        val pagerAdapter = OnBoardingPagerAdapter(this, 2)
        // The adapter must be set before TabLayoutMediator.attach, which reads it to create the
        // tabs; ScreenTitleContent(4) sets up each tab.
        viewPager.adapter = pagerAdapter
        TabLayoutMediator(tabLayout, viewPager, ScreenTitleContent(4)).attach()

        // Opens on page index 1, the second page; false skips the scroll animation.
        viewPager.setCurrentItem(
            1,
            false
        )
    }

    override fun setupListeners() {
        // Observers are bound to the activity lifecycle, so they receive updates only while it is
        // at least started and are removed when it is destroyed.
        viewModel.userLiveData.observe(
            this,
            Function1Observer(26, ProfilePointsCallback(this, 0))
        )

        viewModel.pointsLive.observe(
            this,
            Function1Observer(26, ProfilePointsCallback(this, 1))
        )

        viewModel.conversionStatusLive.observe(
            this,
            Function1Observer(26, ProfilePointsCallback(this, 2))
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs in viewModelScope, so onStop does not cancel the refresh; it continues until the
        // view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.refreshUser()
        }
    }
}
