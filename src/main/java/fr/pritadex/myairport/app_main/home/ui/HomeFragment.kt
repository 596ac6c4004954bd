package fr.pritadex.myairport.app_main.home.ui

import androidx.recyclerview.widget.GridLayoutManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import appcontext.AppContextHolder
import appcontext.ContextFactories
import app.sheet.ScreenFragment
import dagger.internal.DoubleCheck
import checks.NullChecks
import com.bumptech.glide.d_2
import componentproviders.ComponentWrapper
import app.flow2.HomeDashboardViewModel
import app.ui.StaggeredSpacingDecoration
import di.AppComponent
import di.DaggerAppComponent
import app.booking.ui.BundleExtras
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.info.ui.AlertInfoBannerWidget
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import homedata.HomeFactory
import app.booking.parking.ParkingViewModelFactory
import app.home.list.HomeAdapter
import loyalty.GetLoyaltyNotificationTileUseCase
import notifications.GetNotificationsUseCase
import app.recycler.LifecycleViewHolder
import app.roadmap.LoadRoadmapsUseCase
import roadmap.RoadmapActions
import roadmap.RoadmapFactories
import roadmap.RoadmapUseCases
import sources.SourceFactories
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import user.GetUserUseCase
import viewmodels.ViewModelCreator

class HomeFragment : ScreenFragment() {
    /**
     * The click callback reads viewModel lazily, so it only works once setupViews has assigned it.
     */
    private val adapter = HomeAdapter { key ->
        viewModel.onAlertClicked(
            requireActivity(),
            key
        )
    }

    private var roadmapAccessId: String? = null
    private var roadmapCreationCompositeKey: String? = null
    private var rptnAnswers: Parcelable? = null

    private lateinit var viewModelFactory: ParkingViewModelFactory

    lateinit var viewModel: HomeDashboardViewModel

    private lateinit var profileButton: ProfileButtonWidget

    private lateinit var alertBanner: AlertInfoBannerWidget

    private lateinit var displayModeContainer: DisplayModeContainer

    /**
     * This observes viewModel and the widgets, so setupViews and onViewReady must already have
     * run.
     */
    override fun initViews() {
        // Observe roadmap
        viewModel.roadmapState.value.observe(viewLifecycleOwner) { roadmap ->
            roadmap?.let {
                // The roadmap info tile can be dismissed by the user but does nothing on tap.
                alertBanner.setupBanner(
                    it.infoTile,
                    isClickable = false,
                    isCloseable = true,
                )
            }
        }

        // Observe user
        viewModel.userState.value.observe(viewLifecycleOwner) { user ->
            profileButton.textView.visibility = if (user != null) View.VISIBLE else View.GONE
        }

        viewModel.tilesState.value.observe(viewLifecycleOwner) { list ->
            list?.let { adapter.submitTiles(it) }
        }

        // Observe alert and info tiles
        viewModel.alertsState.value.observe(viewLifecycleOwner) { tiles ->
            tiles?.let { adapter.submitAlertOrInfoTiles(tiles) }
        }

        // Observe Loyalty Tile and Children
        viewModel.loyaltyState.value.observe(this) { tile ->
            tile?.let { loyaltyItem ->
                adapter.submitItem(item = loyaltyItem)
            }
        }
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.HOME

    override fun getLayoutRes(): Int = 2114388006

    override fun inject(appComponent: AppComponent) {
        val tileSource = SourceFactories.fromComponent(ComponentWrapper(appComponent, 18))
        val componentWrapper = ComponentWrapper(appComponent, 14)
        val trackingUseCase =
            RoadmapFactories.trackingUseCase(RoadmapFactories.trackerFrom(ComponentWrapper(appComponent, 12)))
        val contextSource = ContextFactories.contextFrom(ComponentWrapper(appComponent, 10))
        val homeFactory = HomeFactory.create(
            componentWrapper,
            SourceFactories.fromWrapper(ComponentWrapper(appComponent, 21)),
            ContextFactories.settingsFrom(ComponentWrapper(appComponent, 13))
        )
        val contextUseCase = RoadmapFactories.contextUseCase(ContextFactories.defaultContext())
        val serviceSource = SourceFactories.fromProvider(ComponentWrapper(appComponent, 22))
        val combinedFactory = HomeFactory(serviceSource, tileSource, contextSource, 25)
        sendScreenTrackingUseCase = DoubleCheck.lazy(trackingUseCase)
        val homeFactoryProvider = DoubleCheck.lazy(homeFactory)
        val contextUseCaseProvider = DoubleCheck.lazy(contextUseCase)
        // Throws ClassCastException if the component is not an DaggerAppComponent. Each repository
        // below is null-checked before it is wrapped in a use case.
        val component = appComponent as DaggerAppComponent
        val notificationRepository = component.getNotificationRepository()
        NullChecks.checkProvided(notificationRepository)
        val getNotificationsUseCase = GetNotificationsUseCase(notificationRepository)
        val application = component.getApplication()
        val appContextHolder = AppContextHolder(application)
        val userRepository = component.userRepositoryProvider.get()
        NullChecks.checkProvided(userRepository)
        val getUserUseCase = GetUserUseCase(userRepository)
        // The roadmap repository is fetched separately for each of the three roadmap use cases.
        val roadmapRepository = component.getRoadmapRepository()
        NullChecks.checkProvided(roadmapRepository)
        val roadmapUseCases = RoadmapUseCases(roadmapRepository, 1)
        val loadRoadmapsRepository = component.getRoadmapRepository()
        NullChecks.checkProvided(loadRoadmapsRepository)
        val loadRoadmapsUseCase = LoadRoadmapsUseCase(loadRoadmapsRepository)
        val loyaltyRepository = component.getLoyaltyRepository()
        NullChecks.checkProvided(loyaltyRepository)
        val getLoyaltyNotificationTileUseCase = GetLoyaltyNotificationTileUseCase(loyaltyRepository)
        val combinedFactoryProvider = DoubleCheck.lazy(combinedFactory)
        val actionsRepository = component.getRoadmapRepository()
        NullChecks.checkProvided(actionsRepository)
        val roadmapActions = RoadmapActions(actionsRepository, 3)
        this.viewModelFactory = ParkingViewModelFactory(
            homeFactoryProvider,
            contextUseCaseProvider,
            getNotificationsUseCase,
            appContextHolder,
            getUserUseCase,
            roadmapUseCases,
            loadRoadmapsUseCase,
            getLoyaltyNotificationTileUseCase,
            combinedFactoryProvider,
            roadmapActions
        )
    }

    override fun setupViews() {
        viewModel = ViewModelCreator(this, viewModelFactory).get(
            HomeDashboardViewModel::class.java
        )
        // The roadmap arguments may all be null when the fragment was opened without them.
        viewModel.onTileClicked(requireActivity(), roadmapAccessId, roadmapCreationCompositeKey, rptnAnswers)

        // Reset roadmap arguments once handed to the view model
        roadmapAccessId = null
        // Nulling them means a later setupViews on the same instance hands nothing again.
        roadmapCreationCompositeKey = null
        rptnAnswers = null
    }

    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.display_mode_container)
        profileButton = view.findViewById(R.id.profileButton)
        profileButton.setOnClickListener { viewModel.onProfileClicked(requireActivity()) }
        alertBanner = view.findViewById(R.id.alertBanner)

        view.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = GridLayoutManager(it.context, d_2.p(it.context, 1))

            val spacing = it.context.resources.getDimensionPixelSize(2131099752)
            // The RecyclerView's layout must declare a StaggeredGridLayoutManager; any other
            // manager throws here.
            val layoutManager = it.layoutManager as StaggeredGridLayoutManager
            val spanCount = layoutManager.spanCount
            // The spacing decoration needs the column count to space items across the staggered
            // grid.
            it.addItemDecoration(StaggeredSpacingDecoration(spacing, spanCount))
            it.adapter = adapter
        }
    }

    override fun readArguments(arguments: Bundle?) {
        // Read roadmap arguments, then clear them
        arguments?.run {
            roadmapAccessId = getString("roadmapAccessId")
            roadmapCreationCompositeKey = getString("roadmapCreationCompositeKey")
            // The check is strictly above TIRAMISU, so API 33 itself still takes the deprecated
            // getParcelable path.
            rptnAnswers = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                BundleExtras.getRptnAnswers(this)
            } else {
                // noinspection deprecated
                getParcelable("rptnAnswers")
            }
            // The passed bundle is emptied, so reading the same bundle again yields nulls for all
            // three keys.
            clear()
        }
    }

    override fun onStart() {
        super.onStart()

        // This is skipped while the adapter is not attached to a RecyclerView. Only child views
        // currently attached are visited.
        adapter.recyclerView?.let {
            for (child in it.children) {
                (it.L(child) as? LifecycleViewHolder)?.unbind()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Each attached holder's lifecycle is moved to stopped, so observers tied to a holder stop
        // with the fragment.
        adapter.recyclerView?.let {
            for (child in it.children) {
                (it.L(child) as? LifecycleViewHolder)?.run {
                    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                }
            }
        }
    }
}
