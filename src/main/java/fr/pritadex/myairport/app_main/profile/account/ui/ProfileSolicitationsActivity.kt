package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.SolicitationsViewModel
import account.profile.SolicitationsViewModelFactory
import app.booking.ui.ClickDispatcher
import app.cache.mapping.Checks
import app.profile.listeners.Function1Observer
import app.profile.listeners.ProfileSolicitationsHandler
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.startup2.ErrorHandler
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import com.bumptech.glide.d_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import components.PointsDataSource
import coroutines.ViewModelScopes
import di.AppComponent
import di.AppComponent2
import domain.DeleteEdtAdUseCase
import domain.ProfileSolicitationsUseCase
import app.profile.ProviderFactory
import domain.UserStorageAdUseCase
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.prerequisite.t_2
import kotlinx.coroutines.launch
import providers.LocationSourceFactory
import app.image.c_2

class ProfileSolicitationsActivity : BaseActivity() {

    private lateinit var viewModelFactory: SolicitationsViewModelFactory
    private lateinit var viewModel: SolicitationsViewModel

    override fun injectComponent(component: AppComponent) {
        // The tracking provider is wrapped in ProviderFactory.cached. The feedback provider goes
        // through c_2.a instead.
        val trackingProvider = ProviderFactory.cached(ProviderFactory.of(PointsDataSource(component, 1)))
        val feedbackProvider = c_2.a(PointsDataSource(component, 9))
        sendScreenTrackingUseCase = LocationSourceFactory.create(trackingProvider)
        sendNotificationFeedbackUseCase = LocationSourceFactory.create(feedbackProvider)

        // Throws ClassCastException if the component does not also implement AppComponent2.
        val component2 = component as AppComponent2

        // Each use case takes its own mapRepository() result. Each result passes through
        // Checks.checkProvided before it is handed on.
        val repository = component2.mapRepository()
        Checks.checkProvided(repository)
        val entryList = ProfileSolicitationsUseCase(repository)

        val repository1 = component2.mapRepository()
        Checks.checkProvided(repository1)
        val linkedList = DeleteEdtAdUseCase(repository1, 2)

        val repository2 = component2.mapRepository()
        Checks.checkProvided(repository2)
        val lruCache = UserStorageAdUseCase(repository2, 4)

        viewModelFactory = SolicitationsViewModelFactory(
            entryList,
            linkedList,
            lruCache
        )
    }

    override fun observeData() {
        viewModel = t_2(this, viewModelFactory).q(SolicitationsViewModel::class.java)

        val vm = getViewModel()
        // Load failures are routed by ErrorHandler into solicitationsLiveData. Handler 5 in
        // setupListeners observes that LiveData.
        ViewModelScopes.scopeOf(vm).launch(ErrorHandler(vm.solicitationsLiveData)) {
            vm.loadAddressInfo(this@ProfileSolicitationsActivity)
        }
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.dmcDisplayModeContainer)

        // Each switch gets its own ProfileSolicitationsHandler selector, 0 to 4. setupListeners
        // uses 5 to 12 for the observers.
        emailSwitch = findViewById(R.id.sEmail)
        d_2.E(emailSwitch, ProfileSolicitationsHandler(this, 0))

        smsSwitch = findViewById(R.id.sSms)
        d_2.E(smsSwitch, ProfileSolicitationsHandler(this, 1))

        phoneSwitch = findViewById(R.id.sPhone)
        d_2.E(phoneSwitch, ProfileSolicitationsHandler(this, 2))

        mailSwitch = findViewById(R.id.sMail)
        d_2.E(mailSwitch, ProfileSolicitationsHandler(this, 3))

        pushSwitch = findViewById(R.id.sPush)
        d_2.E(pushSwitch, ProfileSolicitationsHandler(this, 4))

        // The save action is bound to the view with id bYesButton in this activity's layout.
        saveButton = findViewById(R.id.bYesButton)
        saveButton.setOnClickListener(ClickDispatcher(this, 21))
    }

    override fun setupListeners() {
        // Observers use the activity as lifecycle owner. They must not be registered before
        // observeData has assigned viewModel.
        getViewModel().solicitationsLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 5)))
        getViewModel().errorLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 6)))
        getViewModel().loadingLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 7)))
        getViewModel().successLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 8)))
        getViewModel().dismissedLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 9)))
        getViewModel().refreshLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 10)))
        getViewModel().emptyLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 11)))
        getViewModel().pendingLiveData.observe(this, Function1Observer(4, ProfileSolicitationsHandler(this, 12)))
    }

    /**
     * These are assigned in initViews. Reading any of them earlier throws.
     */
    private lateinit var displayModeContainer: DisplayModeContainer
    private lateinit var emailSwitch: SwitchMaterial
    private lateinit var smsSwitch: SwitchMaterial
    private lateinit var phoneSwitch: SwitchMaterial
    private lateinit var mailSwitch: SwitchMaterial
    private lateinit var pushSwitch: SwitchMaterial
    private lateinit var saveButton: MaterialButton

    fun getViewModel(): SolicitationsViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_profile_solicitations
    }

    override fun getScreenTracking(): AnalyticsScreen {
        return ScreenName.ACCOUNT_PROFILE_SOLICITATIONS
    }

    override fun getTitleRes(): Int? {
        return R.string.profile_solicitations_title
    }

    override fun getActionConfig(): AdapterState {
        return DefaultLayoutConfig(1)
    }

}
