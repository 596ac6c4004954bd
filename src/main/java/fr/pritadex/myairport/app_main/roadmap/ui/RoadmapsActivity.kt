/*
 * Displays the user's roadmaps in a swipe-to-refresh list and reacts to their loading and error
 * state. injectComponent builds viewModelFactory from the app component. initViewModel then gets
 * RoadmapViewModel2 from it and starts that view model's background work once. initViews wires the
 * list, the refresh gesture and the floating button, and observeData routes the roadmaps, loading
 * and error LiveData to observers. Because viewModelFactory and viewModel are lateinit,
 * injectComponent must run before initViewModel, and initViewModel before observeData,
 * onPrimaryAction or onNewIntent.
 */
package fr.pritadex.myairport.app_main.roadmap.ui

import app.common.MultiScreenClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.roadmap.viewmodel.RoadmapsViewModelFactory
import app.booking.ui.CallbackDispatcher
import app.roadmap.callbacks.RoadmapsActivityAction
import app.roadmap.callbacks.RoadmapsActivityObserver
import app.roadmap.callbacks.RoadmapsScrollListener
import app.roadmap.callbacks.TilesAdapter
import dagger.internal.Preconditions
import app.navigation.FlightHomeRoute
import app.navigation.NavigationUtils2
import di.AppComponent
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.roadmap.viewmodel.LaunchObserverCoroutine
import app.roadmap.viewmodel.ReloadRoadmapsCoroutine
import app.roadmap.viewmodel.RoadmapViewModel2
import app.roadmap.LoadRoadmapsUseCase
import app.roadmap.RoadmapsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.ui.DialogHelper
import app.ui.TopSpacingDecoration
import android.content.Intent
import android.os.Bundle
import java.util.Collections
import java.util.WeakHashMap
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer

class RoadmapsActivity : BaseActivity() {

    lateinit var viewModelFactory: RoadmapsViewModelFactory

    private companion object {
        /**
         * Weak-keyed set shared by every instance of this activity: holding a view model here does
         * not keep it reachable, and its entry disappears once it is garbage collected. add
         * returns true only on the first insertion of a given instance.
         */
        val startedViewModels: MutableSet<RoadmapViewModel2> = Collections.newSetFromMap(WeakHashMap<RoadmapViewModel2, Boolean>())
    }

    internal lateinit var viewModel: RoadmapViewModel2
    internal lateinit var displayModeContainer: DisplayModeContainer
    internal lateinit var swipeRefreshLayout: SwipeRefreshLayout
    internal lateinit var extendedFab: ExtendedFloatingActionButton

    override fun getLayoutId() = R.layout.activity_roadmaps

    override fun getPrimaryIconRes(): Int? {
        return R.drawable.ic_info
    }

    override fun onPrimaryAction() {
        // Only an exact true selects the error text; false, or null before any value is set, shows
        // the roadmaps description instead.
        if (viewModel.errorMessage.value == true) {
            DialogHelper.showMessageDialog(this, R.string.dialog_accept_terms_title, R.string.dialog_send_tracking_error_text) { RoadmapsActivityAction(this, 2)() }
        } else {
            DialogHelper.showMessageDialog(this, R.string.dialog_accept_terms_title, R.string.dialog_roadmaps_description) { RoadmapsActivityAction(this, 3)() }
        }
    }

    override fun getTitleRes(): Int? {
        return R.string.roadmaps_activity_title
    }

    override fun getScreenTracking(): AnalyticsScreen {
        return ScreenName.ROADMAPS
    }

    override fun getBackPressHandler(): Function0<Unit>? {
        return { RoadmapsActivityAction(this, 1)() }
    }

    override fun observeData() {
        // These observers are bound to this activity's lifecycle, so they receive values only
        // while it is started and are dropped when it is destroyed.
        viewModel.roadmaps.observe(this, RoadmapsActivityObserver(this, 0))
        viewModel.isLoading.observe(this, RoadmapsActivityObserver(this, 1))
        viewModel.errorMessage.observe(this, RoadmapsActivityObserver(this, 2))
    }

    public override fun injectComponent(component: AppComponent) {
        // This cast throws ClassCastException if the component given here is not an DaggerAppComponent.
        val appComponent = component as DaggerAppComponent
        val dependencyProvider = appComponent.appWidgetUpdaterProvider
        // DoubleCheck.lazy defers creation to the first get() and returns the same object
        // afterwards, unlike the notifications use case below, which is resolved immediately with
        // get().
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent.sendNotificationFeedbackUseCaseProvider)
        val appRepository = appComponent.appRepository()
        // checkNotNull throws NullPointerException if the component returns null.
        Preconditions.checkNotNull(appRepository)
        val areFlightNotificationsActivatedUseCase = appComponent.areFlightNotificationsActivatedUseCaseProvider.get()
        val secondAppRepository = appComponent.appRepository()
        Preconditions.checkNotNull(secondAppRepository)
        val lazyDependency = DoubleCheck.lazy(dependencyProvider)
        val loyaltyRepository = appComponent.loyaltyRepository()
        Preconditions.checkNotNull(loyaltyRepository)
        val roadmapsUseCase = RoadmapsUseCase(loyaltyRepository)
        val secondLoyaltyRepository = appComponent.loyaltyRepository()
        Preconditions.checkNotNull(secondLoyaltyRepository)
        val loadRoadmapsUseCase = LoadRoadmapsUseCase(secondLoyaltyRepository)
        viewModelFactory = RoadmapsViewModelFactory(roadmapsUseCase, loadRoadmapsUseCase, lazyDependency, areFlightNotificationsActivatedUseCase, secondAppRepository)
    }

    override fun initViewModel() {
        // ViewModelProvider returns the instance already held in this activity's ViewModelStore
        // when one exists, for example after a rotation, so the same view model can reach the
        // check below more than once.
        viewModel = ViewModelProvider(this, viewModelFactory).get(RoadmapViewModel2::class.java)

        val roadmapViewModel = viewModel
        // Two coroutines are started in the view model's own scope, one on the default context and
        // one on the view model's background context. Both are launched only once per view model
        // instance.
        if (startedViewModels.add(roadmapViewModel)) {
            // Both jobs belong to viewModelScope, so they are cancelled when the view model is
            // cleared, not when the activity is recreated.
            roadmapViewModel.viewModelScope.launch(Dispatchers.Default) { LaunchObserverCoroutine(roadmapViewModel) }
            roadmapViewModel.viewModelScope.launch(roadmapViewModel.backgroundContext) { ReloadRoadmapsCoroutine(roadmapViewModel) }
        }
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.vDisplayModeContainer)
        swipeRefreshLayout = findViewById(R.id.vSwipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(this, 11))

        findViewById<RecyclerView>(R.id.vRoadmapsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(TopSpacingDecoration(context.resources.getDimensionPixelSize(R.dimen.spacing_4_large)))
            // First access here creates the lazy adapter; the cast throws ClassCastException if it
            // is not a TilesAdapter.
            adapter = this@RoadmapsActivity.adapter as TilesAdapter
            addOnScrollListener(RoadmapsScrollListener(this@RoadmapsActivity))
        }

        extendedFab = findViewById(R.id.vExtendedFab)
        extendedFab.setOnClickListener(MultiScreenClickListener(this, 3))
    }

    /**
     * Built once, on first access, by RoadmapsActivityAction and reused afterwards; the default
     * lazy mode synchronizes that first initialization.
     */
    internal val adapter by lazy(RoadmapsActivityAction(this, 0))

    override fun handleIntentExtras(arguments: Bundle?) {
        super.handleIntentExtras(arguments)
        arguments?.getBoolean("refreshRoadmaps")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent?.let { intnt ->
            intnt.extras?.let { bundle ->
                if(bundle.getBoolean("refreshRoadmaps")) {
                    // getBoolean returns false when the extra is absent, so only an intent
                    // carrying refreshRoadmaps set to true reloads; this needs viewModel to be
                    // initialized already.
                    viewModel.refresh()
                }
            }
        }
    }

    override fun getActionConfig(): AdapterState? {
        return DefaultLayoutConfig(1)
    }
}
