/*
 * Shows one roadmap entry: a flight card whose views carry shared-element transition names, a car
 * park card, a route section with three display states, and a two-column grid of tiles, all fed by
 * RoadmapViewModel. handleIntentExtras reads the launch extras into roadmapModel, roadmapId and
 * compositeKey. observeData then either seeds the view model with a passed model or asks it to
 * load by id or by key, and setupListeners routes seven LiveData streams to RoadmapDetailsCallback
 * handlers. The view model comes from the factory built in injectComponent, so injection must come
 * before observeData, and observeData before setupListeners, onResume and onPause. Polling runs
 * from startPolling in onResume until refreshTimer is cancelled in onPause.
 */
package fr.pritadex.myairport.app_main.roadmap.ui

import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.R
import androidx.recyclerview.widget.GridLayoutManager
import android.animation.LayoutTransition
import android.app.Instrumentation
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.indoor.poi.SyroNorService
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.roadmap.callbacks.ViewVisibilityListener
import app.roadmap.callbacks.FunctionObserver
import app.roadmap.callbacks.RoadmapAdapter
import app.roadmap.callbacks.RoadmapClickListener
import app.roadmap.callbacks.RoadmapDetailsCallback
import app.roadmap.callbacks.RoadmapDetailsCallback as RoadmapObserverAction
import app.roadmap.callbacks.RoadmapOptionsDialog
import app.roadmap.callbacks.SwipeRefreshListener
import app.booking.ui.BundleExtras
import app.booking.ui.CallbackDispatcher
import app.list.holder.FragmentResultHandler
import app.booking.ui.DispatchLambda
import dagger.internal.Preconditions
import app.sheet.ImageLoadCallback
import androidx.lifecycle.viewModelScope
import dagger.internal.DoubleCheck
import app.booking.ui.ItemClickListener
import di.AppComponent
import di.DaggerAppComponent
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.LoadingEvent
import app.roadmap.viewmodel.RoadmapDetailsViewModelFactory
import app.auth.FetchPolicy
import flight.FlightSearchPagerFactory
import app.imageloader.ImageLoadRequest
import app.roadmap.ApiProvider
import app.language.LanguageProvider
import app.split.SplitCompatHelper
import app.roadmap.ResolveRoadmapUseCase
import app.profile.RefreshUserUseCase
import androidx.lifecycle.ViewModelProvider
import app.roadmap.GetRoadmapUseCase
import app.roadmap.GetTileSetGroupCodeUseCase
import app.roadmap.viewmodel.RoadmapLaunchLambda
import app.roadmap.viewmodel.launchRoadmapJobs
import app.roadmap.viewmodel.RoadmapViewModel
import java.util.Timer

class RoadmapDetailsActivity : BaseActivity() {
    lateinit var flightAdditionalInfoContainer: ViewGroup

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var appBarLayout: AppBarLayout

    lateinit var flightIdentifierTextView: AppCompatTextView
    lateinit var flightStatusTextView: AppCompatTextView
    lateinit var flightDateTextView: AppCompatTextView
    lateinit var flightTimeTextView: AppCompatTextView

    lateinit var departureLabelTextView: AppCompatTextView
    lateinit var arrivalLabelTextView: AppCompatTextView
    lateinit var gateLabelTextView: AppCompatTextView
    lateinit var terminalLabelTextView: AppCompatTextView

    lateinit var airlineTextView: AppCompatTextView
    lateinit var flightNameLabelTextView: View

    lateinit var detailsTitleTextView: AppCompatTextView
    lateinit var detailsIconImageView: AppCompatImageView
    lateinit var detailsValueTextView: AppCompatTextView

    lateinit var routeTitleTextView: AppCompatTextView
    lateinit var routeIconImageView: AppCompatImageView
    lateinit var routeStartTextView: AppCompatTextView
    lateinit var routeEndTextView: AppCompatTextView
    lateinit var stepIconImageView: AppCompatImageView
    lateinit var stepTitleTextView: AppCompatTextView
    lateinit var stepDescriptionTextView: AppCompatTextView
    lateinit var routeContainer: FrameLayout
    lateinit var routeDisabledView: AppCompatImageView
    lateinit var routeEnabledView: LinearLayout
    lateinit var routeLoadingView: ProgressBar
    lateinit var routeEnabledAnimationView: LottieAnimationView
    lateinit var routeHintTextView: AppCompatTextView
    lateinit var routeMessageTextView: AppCompatTextView

    lateinit var contentContainer: DisplayModeContainer
    lateinit var tilesAdapter: RoadmapAdapter
    lateinit var errorContainer: DisplayModeContainer

    /**
     * Assigned at the end of injectComponent and exposed again as imageLoader; reading either
     * before injection throws UninitializedPropertyAccessException.
     */
    lateinit var statusProvider: ImageLoadRequest

    lateinit var viewModelFactory: RoadmapDetailsViewModelFactory

    lateinit var viewModel: RoadmapViewModel

    /**
     * Set only by handleIntentExtras. When non-null, observeData skips the load and pushes this
     * model into the view model directly.
     */
    var roadmapModel: RoadmapModel? = null
    var roadmapId: String? = null
    /**
     * Suffix of every transition name set in initViews. When it is null, Kotlin string
     * concatenation appends the text "null", so all names end alike.
     */
    var compositeKey: String? = null
    /**
     * Null until handleIntentExtras runs, then true exactly when roadmapModel was parsed. Callers
     * compare it with true or false explicitly, so null matches neither branch.
     */
    var hasFlightModel: Boolean? = null
    var stateChanged = false

    /** Shows the flight's views once the shared-element transition has brought the card in. */
    var activityCallback: ImageLoadCallback? = null

    lateinit var departureDateTextView: AppCompatTextView
    lateinit var departureTimeTextView: AppCompatTextView
    lateinit var departureIataTextView: AppCompatTextView
    lateinit var departureAirportTextView: AppCompatTextView
    lateinit var arrivalDateTextView: AppCompatTextView
    lateinit var arrivalTimeTextView: AppCompatTextView
    lateinit var arrivalIataTextView: AppCompatTextView
    lateinit var arrivalAirportTextView: AppCompatTextView
    lateinit var planeTypeTextView: AppCompatTextView
    lateinit var flightDetailsStartIconImageView: AppCompatImageView
    lateinit var flightDetailsStartTitleTextView: AppCompatTextView
    lateinit var flightDetailsStartTextView: AppCompatTextView
    lateinit var flightDetailsEndIconImageView: AppCompatImageView
    lateinit var flightDetailsEndTitleTextView: AppCompatTextView
    lateinit var flightDetailsEndTextView: AppCompatTextView
    lateinit var refreshDateTextView: AppCompatTextView
    lateinit var itineraryInfoTextView: AppCompatTextView
    lateinit var airlineLogoImageView: AppCompatImageView
    /**
     * Read-only aliases of views and the service bound in initViews and injectComponent; they hold
     * no state of their own.
     */
    val flightNameTextView: AppCompatTextView get() = flightIdentifierTextView
    val airlineNameTextView: AppCompatTextView get() = airlineTextView
    val displayModeContainer: DisplayModeContainer get() = errorContainer
    val tilesDisplayModeContainer: DisplayModeContainer get() = contentContainer
    val imageLoader: ImageLoadRequest get() = statusProvider

    /**
     * Config 0 when a flight model came with the launch, config 1 otherwise, including while
     * hasFlightModel is still null.
     */
    override fun getActionConfig(): AdapterState = if (hasFlightModel == true) {
            DefaultLayoutConfig(0)
        } else {
            DefaultLayoutConfig(1)
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_roadmap_details
    }

    override fun getPrimaryIconRes(): Int? = R.drawable.ic_more

    override fun getTitleRes(): Int? = R.string.selectFlight_title

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ROADMAP_DETAILS
    override fun getBackPressHandler(): Function0<Unit>? = DispatchLambda(this, 17)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Created here so it already exists when scheduleAfterAnimation reads it; that method uses
        // a safe call, so a null callback simply does nothing.
        activityCallback = ViewVisibilityListener(this)
    }

    override fun initViews() {
        errorContainer = findViewById(R.id.iconContainer)
        errorContainer.setOnErrorRetryClickListener(RoadmapClickListener(this, 0))

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(this, 10))

        appBarLayout = findViewById(R.id.appBarLayout)

        val parkingInfoCard = findViewById<MaterialCardView>(R.id.parkingInfoCard)

        // Each shared view gets a transition name made from its own string resource plus
        // compositeKey. With compositeKey "K1", every name ends in "K1", so roadmaps with
        // different keys get different names for the shared-element transition to pair.
        val tiles = getString(2114650133) + compositeKey
        parkingInfoCard.transitionName = tiles

        val cardLayout = findViewById<ConstraintLayout>(R.id.cardLayout)
        // layoutTransition is dereferenced without a null check, so the layout must give this
        // container a LayoutTransition. With DISAPPEARING disabled, children that leave do not
        // make the others animate.
        cardLayout.layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)

        flightAdditionalInfoContainer = findViewById(R.id.flightAdditionalInfoContainer)
        // CHANGING animates size changes of children, not only adds and removals. Turning off
        // parent-hierarchy animation keeps the enclosing containers from animating along with it.
        flightAdditionalInfoContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        flightAdditionalInfoContainer.layoutTransition.setAnimateParentHierarchy(false)

        flightStatusTextView = findViewById(R.id.flightStatusTextView)
        flightStatusTextView.transitionName = getString(2114650135) + compositeKey

        flightIdentifierTextView = findViewById(R.id.flightIdentifierTextView)
        flightIdentifierTextView.transitionName = getString(2114650137) + compositeKey

        flightDateTextView = findViewById(R.id.flightDateTextView)
        flightDateTextView.transitionName = getString(2114650136) + compositeKey

        flightTimeTextView = findViewById(R.id.flightTimeTextView)
        flightTimeTextView.transitionName = getString(2114650134) + compositeKey

        departureLabelTextView = findViewById(R.id.departureLabelTextView)
        departureLabelTextView.transitionName = getString(2114650130) + compositeKey

        arrivalLabelTextView = findViewById(R.id.arrivalLabelTextView)
        arrivalLabelTextView.transitionName = getString(2114650132) + compositeKey

        gateLabelTextView = findViewById(R.id.gateLabelTextView)
        gateLabelTextView.transitionName = getString(2114650131) + compositeKey

        terminalLabelTextView = findViewById(R.id.terminalLabelTextView)
        terminalLabelTextView.transitionName = getString(2114650129) + compositeKey

        val portraitImageView = findViewById<AppCompatImageView>(R.id.portraitImageView)
        // The portrait view is kept as the airline logo view, and its transition name is set on
        // the same instance.
        airlineLogoImageView = portraitImageView
        portraitImageView.transitionName = getString(2114650139) + compositeKey

        airlineTextView = findViewById(R.id.airlineTextView)
        airlineTextView.transitionName = getString(2114650138) + compositeKey

        flightNameLabelTextView = findViewById(R.id.flightNameLabelTextView)
        departureDateTextView = findViewById(R.id.departureDateTextView)
        departureTimeTextView = findViewById(R.id.departureTimeTextView)
        departureIataTextView = findViewById(R.id.departureIataTextView)
        departureAirportTextView = findViewById(R.id.departureAirportTextView)
        arrivalDateTextView = findViewById(R.id.arrivalDateTextView)
        arrivalTimeTextView = findViewById(R.id.arrivalTimeTextView)
        arrivalIataTextView = findViewById(R.id.arrivalIataTextView)
        arrivalAirportTextView = findViewById(R.id.arrivalAirportTextView)
        planeTypeTextView = findViewById(R.id.planeTypeTextView)
        flightDetailsStartIconImageView = findViewById(R.id.flightDetailsStartIconImageView)
        flightDetailsStartTitleTextView = findViewById(R.id.flightDetailsStartTitleTextView)
        flightDetailsStartTextView = findViewById(R.id.flightDetailsStartTextView)
        flightDetailsEndIconImageView = findViewById(R.id.flightDetailsEndIconImageView)
        flightDetailsEndTitleTextView = findViewById(R.id.flightDetailsEndTitleTextView)
        flightDetailsEndTextView = findViewById(R.id.flightDetailsEndTextView)
        refreshDateTextView = findViewById(R.id.refreshDateTextView)
        itineraryInfoTextView = findViewById(R.id.itineraryInfoTextView)

        val parkingDetailsCard = findViewById<MaterialCardView>(R.id.carParkInfoCard)
        // Tapping anywhere on the car park card goes to its own RoadmapClickListener instance,
        // separate from the error-retry one above.
        parkingDetailsCard.setOnClickListener(RoadmapClickListener(this, 1))

        detailsTitleTextView = findViewById(R.id.carParkInfoTitleTextView)
        detailsIconImageView = findViewById(R.id.carParkInfoStateImageView)
        detailsValueTextView = findViewById(R.id.carParkValueTextView)

        routeTitleTextView = findViewById(R.id.routeTitleTextView)
        routeTitleTextView.transitionName = getString(2114650140) + compositeKey

        routeIconImageView = findViewById(R.id.locationMarkImageView)
        routeStartTextView = findViewById(R.id.startDescriptionTextView)
        routeEndTextView = findViewById(R.id.endDescriptionTextView)
        stepIconImageView = findViewById(R.id.stepIconImageView)
        stepTitleTextView = findViewById(R.id.stepTitleTextView)
        stepDescriptionTextView = findViewById(R.id.stepDescriptionTextView)
        routeContainer = findViewById(R.id.viewRouteContainer)
        routeDisabledView = findViewById(R.id.viewRouteDisabledView)
        routeEnabledView = findViewById(R.id.mapNavigationContainer)
        routeLoadingView = findViewById(R.id.viewRouteLoadingView)
        routeEnabledAnimationView = findViewById(R.id.viewRouteEnabledAnimationView)
        routeHintTextView = findViewById(R.id.routeHintTextView)
        routeMessageTextView = findViewById(R.id.statusHintTextView)
        // Every route view must already be bound here, because updateRouteState touches them
        // without checks. Null starts the section in its loading state: only the progress bar is
        // visible.
        updateRouteState(null)

        contentContainer = findViewById(R.id.content)
        tilesAdapter = RoadmapAdapter(ItemClickListener(this, 10))

        val tilesRecyclerView = findViewById<RecyclerView>(R.id.tilesRecyclerView)
        tilesRecyclerView.adapter = tilesAdapter

        val spanCount = 2
        // Two columns, so tile n sits in row n / 2 and column n % 2; tile 5 lands in row 2, column
        // 1.
        tilesRecyclerView.layoutManager = GridLayoutManager(tilesRecyclerView.context, spanCount)

        // Every vertical offset change of the app bar is forwarded to SwipeRefreshListener with
        // this activity.
        appBarLayout.addOnOffsetChangedListener(SwipeRefreshListener(this))
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the screen is paused. A null timer means nothing was scheduled, and
        // the call is skipped.
        viewModel.refreshTimer?.let {
            it.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so viewModel must already be assigned by
        // observeData.
        viewModel.startPolling(this)
    }

    override fun onStart() {
        super.onStart()
        // With a flight model, these views are left hidden for activityCallback to reveal after
        // the transition. A null hasFlightModel shows nothing here.
        if (hasFlightModel == false) {
            flightNameLabelTextView.visibility = View.VISIBLE
            flightAdditionalInfoContainer.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        // On API 29+ the instance state is saved explicitly while the activity is not finishing
        if (Build.VERSION.SDK_INT >= 29 && !isFinishing) {
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        }
        super.onStop()
    }

    override fun injectComponent(appComponent: AppComponent) {
        // The cast throws ClassCastException for any other AppComponent implementation. The two
        // DoubleCheck.lazy wrappers resolve their providers on first get and then reuse the
        // result.
        val baseComponent = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(baseComponent.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(baseComponent.sendNotificationFeedbackUseCaseProvider)

        // Each repository is checked for null before it is handed to its use case.
        val roadmapRepository = baseComponent.loyaltyRepository()
        Preconditions.checkNotNull(roadmapRepository)
        val getRoadmapUseCase = GetRoadmapUseCase(roadmapRepository)
        val resolveRepository = baseComponent.loyaltyRepository()
        Preconditions.checkNotNull(resolveRepository)
        val resolveRoadmapUseCase = ResolveRoadmapUseCase(resolveRepository)
        val flightRepository = baseComponent.flightRepositoryProvider.get()
        Preconditions.checkNotNull(flightRepository)
        val flightSearchPagerFactory = FlightSearchPagerFactory(flightRepository)
        val cardRepository = baseComponent.cardRepositoryProvider.get()
        Preconditions.checkNotNull(cardRepository)
        val splitCompatHelper = SplitCompatHelper(cardRepository)
        val getTileSetGroupCodeUseCase = GetTileSetGroupCodeUseCase()
        val userRepository = baseComponent.userRepositoryProvider.get()
        Preconditions.checkNotNull(userRepository)
        val refreshUserUseCase = RefreshUserUseCase(userRepository)
        val languageProvider = LanguageProvider(baseComponent.languageRepositoryProvider.get())
        val localizeHelper = SplitCompatHelper(languageProvider)
        val deleteRoadmapUseCase = ApiProvider(baseComponent.loyaltyRepository())
        val isRouteAvailableUseCase = SyroNorService(baseComponent.syroNorRepository())

        // Arguments are positional. splitCompatHelper and localizeHelper share a type, so swapping
        // them would still compile but would hand each dependency to the wrong parameter.
        viewModelFactory = RoadmapDetailsViewModelFactory(
            getRoadmapUseCase,
            resolveRoadmapUseCase,
            flightSearchPagerFactory,
            splitCompatHelper,
            getTileSetGroupCodeUseCase,
            refreshUserUseCase,
            localizeHelper,
            languageProvider,
            deleteRoadmapUseCase,
            isRouteAvailableUseCase
        )

        this.statusProvider = baseComponent.createSettingsStore()
    }

    override fun observeData() {
        // ViewModelProvider returns the instance already kept for this activity across
        // configuration changes. The factory is used only when none exists yet, and the branches
        // below re-seed that instance.
        this.viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(RoadmapViewModel::class.java)

        val viewModel = this.viewModel
        val roadmap = roadmapModel
        val id = roadmapId
        val key = compositeKey
        // Precedence is model, then id, then key, then nothing. With model id "7" and an extra
        // compositeKey "K", only the first branch runs.
        if (roadmap != null) {
            viewModel.selectedRoadmapKey = roadmap.id
            // The error state is cleared and the model published before the jobs start, so
            // observers render the passed roadmap at once instead of a loading state. The jobs run
            // in viewModelScope, report failures to errorHandler and read with FetchPolicy.CACHE.
            viewModel.roadmapLiveData.setValue(ClearErrorEvent(null))
            viewModel.roadmapModelLiveData.setValue(roadmap)
            // The tiles (through LaunchUpdateLambda), the airline, the route availability and the journey card.
            viewModel.viewModelScope.launch(viewModel.errorHandler) { launchRoadmapJobs(this@RoadmapDetailsActivity, viewModel, roadmap, FetchPolicy.CACHE) }
        } else if (id != null) {
            // handleIntentExtras copies the model's id into roadmapId, so reaching this branch
            // means the id came from the extras alone.
            viewModel.selectedRoadmapKey = id
            viewModel.roadmapLiveData.setValue(LoadingEvent())
            viewModel.loadRoadmap(this, FetchPolicy.CACHE)
        } else if (key != null) {
            // The key is stored as selectedRoadmapTitle, not as selectedRoadmapKey, before the
            // same cached load runs.
            viewModel.selectedRoadmapTitle = key
            viewModel.roadmapLiveData.setValue(LoadingEvent())
            viewModel.loadRoadmap(this, FetchPolicy.CACHE)
        } else {
            // With no model, id or key, the banner state is posted and no load is started.
            viewModel.roadmapLiveData.setValue(BannerInitEvent())
        }
    }

    override fun usesSharedElementTransition(): Boolean {
        return true
    }

    /**
     * The result listener is registered before the dialog is shown, so its answer under
     * "key_home_roadmap_options" is caught. FragmentManager keeps one listener per key, so each
     * call replaces the previous one, and delivery is tied to this activity's lifecycle.
     */
    override fun onPrimaryAction() {
        val viewModel = this.viewModel
        this.getSupportFragmentManager().setFragmentResultListener(
            "key_home_roadmap_options",
            this,
            FragmentResultHandler(2, viewModel, this)
        )

        RoadmapOptionsDialog().show(
            this.getSupportFragmentManager(),
            "HomeRoadmapOptionsFragment"
        )
    }

    override fun setupListeners() {
        // Each stream is observed with this activity as lifecycle owner, so updates stop after it
        // is destroyed. The second argument of RoadmapDetailsCallback, 0 to 6, is the only value
        // that tells the seven handlers apart.
        viewModel.roadmapLiveData.observe(this, FunctionObserver(0, RoadmapObserverAction(this, 0)))
        viewModel.roadmapModelLiveData.observe(this, FunctionObserver(0, RoadmapObserverAction(this, 1)))
        viewModel.loadingLiveData.observe(this, FunctionObserver(0, RoadmapObserverAction(this, 2)))
        viewModel.mapLiveData.observe(this, FunctionObserver(0, RoadmapObserverAction(this, 3)))
        viewModel.detailsLiveData.observe(this, FunctionObserver(0, RoadmapObserverAction(this, 4)))
        viewModel.alertLiveData.observe(this, FunctionObserver(0, RoadmapObserverAction(this, 5)))
        viewModel.routeLiveData.observe(this, FunctionObserver(0, RoadmapObserverAction(this, 6)))
    }

    /**
     * true shows the enabled container and plays its animation, false shows the disabled image,
     * and null shows only the progress bar. In every case exactly one of the three views is
     * visible.
     */
    fun updateRouteState(enabled: Boolean?) {
        if (enabled == true) {
            routeDisabledView.visibility = View.GONE
            routeEnabledView.visibility = View.VISIBLE
            routeEnabledAnimationView.playAnimation()
            routeLoadingView.visibility = View.GONE
        } else if (enabled == false) {
            routeDisabledView.visibility = View.VISIBLE
            // The animation is cancelled whenever the enabled container is hidden, so it never
            // keeps running on a gone view.
            routeEnabledAnimationView.cancelAnimation()
            routeEnabledView.visibility = View.GONE
            routeLoadingView.visibility = View.GONE
        } else if (enabled == null) {
            routeDisabledView.visibility = View.GONE
            routeEnabledAnimationView.cancelAnimation()
            routeEnabledView.visibility = View.GONE
            routeLoadingView.visibility = View.VISIBLE
        }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        this.roadmapModel = if (extras != null) {
            // SDK above 33, that is 34 and later, reads the model through BundleExtras.getFlight.
            // Older versions use the untyped getParcelable under the key "flight".
            if (Build.VERSION.SDK_INT > 33) {
                BundleExtras.getFlight(extras) as RoadmapModel?
            } else {
                val model: Parcelable? = extras.getParcelable("flight")
                // The safe cast turns a parcelable of any other type into null, which then counts
                // as no flight model.
                model as? RoadmapModel
            }
        } else {
            null
        } as RoadmapModel?
        roadmapId =
            if ((extras != null) && extras.getString("roadmapId") != null) extras.getString(
                "roadmapId"
            ) else if (roadmapModel != null) (roadmapModel)!!.id else null
        // Both this and roadmapId above prefer the explicit extra over the model. An extra "A"
        // with model value "B" gives "A"; with no extra the model value is used, and with neither
        // the field is null.
        compositeKey =
            if ((extras != null) && extras.getString("compositeKey") != null) extras.getString(
                "compositeKey"
            ) else if (roadmapModel != null) (roadmapModel)!!.compositeKey else null
        // Derived last, so it reflects the final parse: true only when a RoadmapModel was read.
        hasFlightModel = roadmapModel != null
    }

    companion object {
        const val initialMode = 0

        @JvmStatic
        fun scheduleAfterAnimation(activity: RoadmapDetailsActivity) {
            Handler(Looper.getMainLooper()).postDelayed(
                { activity.activityCallback?.showViews() },
                activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            )
        }
    }
}
