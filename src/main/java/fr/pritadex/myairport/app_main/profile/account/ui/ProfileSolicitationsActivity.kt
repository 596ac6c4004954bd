/*
 * Edits contact preferences through five switches and a save button. `injectComponent` casts the
 * component to `DaggerAppComponent`; it builds three use cases, each from its own `mapRepository`
 * result, and hands them to `SolicitationsViewModelFactory`. `observeData` creates the
 * activity-scoped view model and starts `loadAddressInfo`. `initViews` binds the switches to
 * `ProfileSolicitationsHandler` selectors 0 to 4 and the save button to `ClickDispatcher` 21.
 * `setupListeners` observes eight LiveData streams with selectors 5 to 12. The lateinit fields
 * must be set before any handler reads them.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.SolicitationsViewModel
import account.profile.ViewModelFactory as SolicitationsViewModelFactory
import app.booking.ui.ClickDispatcher
import dagger.internal.Preconditions
import app.profile.listeners.Function1Observer
import app.profile.listeners.ProfileSolicitationsHandler
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.startup2.ErrorHandler
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import androidx.lifecycle.viewModelScope
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent as AppComponent2
import app.profile.SuspendRunner as DeleteEdtAdUseCase
import app.profile.RefreshUserUseCase as ProfileSolicitationsUseCase
import app.profile.RemoteCallRunner as UserStorageAdUseCase
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import kotlinx.coroutines.launch

class ProfileSolicitationsActivity : BaseActivity() {

    private lateinit var viewModelFactory: SolicitationsViewModelFactory
    /**
     * Renames the JVM getter to `solicitationsViewModel` so it does not clash with the explicit
     * `getViewModel()` function below, whose JVM signature would otherwise be the same.
     */
    @get:JvmName("solicitationsViewModel")
    lateinit var viewModel: SolicitationsViewModel

    override fun injectComponent(component: AppComponent) {
        // The cast throws `ClassCastException` unless the component is a `DaggerAppComponent`;
        // `DoubleCheck.provider` caches the tracking use case before `DoubleCheck.lazy` wraps it.
        val trackingProvider = DoubleCheck.provider((component as AppComponent2).sendScreenTrackingUseCaseProvider)
        val feedbackProvider = component.sendNotificationFeedbackUseCaseProvider
        sendScreenTrackingUseCase = DoubleCheck.lazy(trackingProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(feedbackProvider)

        val component2 = component as AppComponent2

        // Each use case takes its own mapRepository() result. Each result passes through
        // Preconditions.checkNotNullFromComponent before it is handed on.
        val repository = component2.mapRepository()
        // Throws `NullPointerException` if the component returned null, so no null repository
        // reaches a use case.
        Preconditions.checkNotNullFromComponent(repository)
        val entryList = ProfileSolicitationsUseCase(repository)

        val repository1 = component2.mapRepository()
        Preconditions.checkNotNullFromComponent(repository1)
        val linkedList = DeleteEdtAdUseCase(repository1, 2)

        val repository2 = component2.mapRepository()
        Preconditions.checkNotNullFromComponent(repository2)
        val lruCache = UserStorageAdUseCase(repository2, 4)

        // Arguments follow the factory's constructor order: the refresh use case, then the suspend
        // runner, then the remote call runner.
        viewModelFactory = SolicitationsViewModelFactory(
            entryList,
            linkedList,
            lruCache
        )
    }

    override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(SolicitationsViewModel::class.java)

        val vm = getViewModel()
        // Runs on `viewModelScope`, which is main-thread bound, with an `ErrorHandler` built from
        // `solicitationsLiveData`, the stream observed with selector 5.
        vm.viewModelScope.launch(ErrorHandler(vm.solicitationsLiveData)) {
            vm.loadAddressInfo(this@ProfileSolicitationsActivity)
        }
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.dmcDisplayModeContainer)

        emailSwitch = findViewById(R.id.sEmail)
        // The lambda drops the `CompoundButton` and passes only the checked flag. Android also
        // fires this listener when code calls `setChecked`, so filling the switches from loaded
        // data runs these handlers too.
        emailSwitch.setOnCheckedChangeListener { _, checked -> ProfileSolicitationsHandler(this, 0)(checked) }

        smsSwitch = findViewById(R.id.sSms)
        smsSwitch.setOnCheckedChangeListener { _, checked -> ProfileSolicitationsHandler(this, 1)(checked) }

        // Field names and view ids differ: `notificationSwitch` is `sPhone`, `whatsAppSwitch` is
        // `sMail`, `partnerSwitch` is `sPush`.
        notificationSwitch = findViewById(R.id.sPhone)
        notificationSwitch.setOnCheckedChangeListener { _, checked -> ProfileSolicitationsHandler(this, 2)(checked) }

        whatsAppSwitch = findViewById(R.id.sMail)
        whatsAppSwitch.setOnCheckedChangeListener { _, checked -> ProfileSolicitationsHandler(this, 3)(checked) }

        partnerSwitch = findViewById(R.id.sPush)
        partnerSwitch.setOnCheckedChangeListener { _, checked -> ProfileSolicitationsHandler(this, 4)(checked) }

        // The save action uses the `bYesButton` id.
        saveButton = findViewById(R.id.bYesButton)
        saveButton.setOnClickListener(ClickDispatcher(this, 21))
    }

    override fun setupListeners() {
        // Observers use the activity as lifecycle owner and stop when it is destroyed.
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
     * Public lateinit fields assigned in `initViews`; reading any of them earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var emailSwitch: SwitchMaterial
    lateinit var smsSwitch: SwitchMaterial
    lateinit var notificationSwitch: SwitchMaterial
    lateinit var whatsAppSwitch: SwitchMaterial
    lateinit var partnerSwitch: SwitchMaterial
    private lateinit var saveButton: MaterialButton

    /** The save button, which the state observers restyle while loading. */
    val validateButton: MaterialButton get() = saveButton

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
        // Always returns `DefaultLayoutConfig(1)`, whatever the screen state.
        return DefaultLayoutConfig(1)
    }

}
