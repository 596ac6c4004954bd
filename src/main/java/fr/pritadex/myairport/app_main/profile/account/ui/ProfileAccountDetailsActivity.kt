package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.FunctionObserver
import app.cache.mapping.ComponentChecks
import app.coroutines.coroutineScope
import app.culture.GetCultureCodeUseCase
import app.di.AppComponent
import app.di.AppComponentImpl
import app.errors.ErrorStateHandler
import app.image.InstanceFactory
import app.inject.LazyProviders
import app.locale.LocaleSource
import app.location.LocationSourceFactory
import app.mapper.DomainMapper
import app.misc.CountryPhoneLoader
import app.points.ComponentProvider
import app.prerequisite.ViewModelResolver
import app.profile.ModuleProvider
import app.profile.ProviderFactory
import app.profile.SuspendRunner
import app.profile.UserInfoUpdater
import app.profile.listeners.ProfileAccountClickListener
import app.profile.listeners.ProfileAccountObserver
import app.profile.listeners.ProfileAccountTextWatcher
import app.runtime.SharedContext
import app.sheet.BaseActivity
import app.sheet.ButtonConfig
import app.sheet.DefaultLayoutConfig
import app.startup.ViewModelFactory
import app.tracking.UseCaseProvider
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import account.password.PasswordFlowProvider
import account.password.PasswordUseCases
import account.profile.ProfileViewModel
import appwidget.ScopedFactory
import places.GetAutoCompletedAddressUseCase
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.w_2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import kotlinx.coroutines.launch

/**
 * Shows and edits the signed-in user's profile. Views are bound in initViews, and the view model's
 * states are observed in setupListeners.
 */
class ProfileAccountDetailsActivity : BaseActivity() {

    lateinit var viewModel: ProfileViewModel
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var datePicker: w_2
    lateinit var toggleGroup: MaterialButtonToggleGroup

    lateinit var firstLayout: TextInputLayout
    lateinit var firstField: TextInputEditText

    lateinit var secondLayout: TextInputLayout
    lateinit var secondField: TextInputEditText

    lateinit var dateField: TextInputEditText

    lateinit var thirdLayout: TextInputLayout
    lateinit var thirdField: TextInputEditText

    lateinit var fourthField: TextInputEditText

    lateinit var fifthLayout: TextInputLayout
    lateinit var fifthField: TextInputEditText

    lateinit var sixthLayout: TextInputLayout
    lateinit var sixthField: TextInputEditText

    lateinit var cardView: MaterialCardView
    lateinit var confirmButton: MaterialButton
    lateinit var primaryButton: MaterialButton
    lateinit var secondaryButton: MaterialButton


    lateinit var viewModelFactory: ViewModelFactory

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun getTitleRes(): Int? = 2131820946
    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_DETAILS
    override fun getActionConfig(): ButtonConfig = DefaultLayoutConfig(1)

    override fun getLayoutId(): Int {
        return 2114388062
    }

    // Wires the dependency graph by hand for the tracking use cases and the view model factory.
    override fun injectComponent(appComponent: AppComponent) {
        val screenTrackingProvider = ProviderFactory.wrap(ProviderFactory.create(ComponentProvider(appComponent, 1)))
        val notificationSource = ComponentProvider(appComponent, 9)
        val notificationFeedbackProvider = UseCaseProvider.create(notificationSource)
        val repositorySource = ComponentProvider(appComponent, 14)
        val userInfoProvider = UseCaseProvider(repositorySource, 18)
        val baseSource = ComponentProvider(appComponent, 0)
        val sharedContext = SharedContext.instance
        val instanceSource = UseCaseProvider(repositorySource, 25)
        val instanceFactory = InstanceFactory(instanceSource, sharedContext, 8)
        val linkedUserInfoProvider = UseCaseProvider(userInfoProvider, 22)
        val formProvider = UseCaseProvider(repositorySource, 17)
        val sharedFormProvider = UseCaseProvider.createShared(repositorySource)
        val extraFormProvider = UseCaseProvider(repositorySource, 26)
        val moduleSource = ComponentProvider(appComponent, 4)
        val countrySource = ComponentProvider(appComponent, 3)
        val cultureSource = ComponentProvider(appComponent, 13)
        val locationSource = LocationSourceFactory(appComponent, 28)
        val addressSource = ComponentProvider(appComponent, 5)
        val settingsSource = ComponentProvider(appComponent, 10)
        val moduleProvider = ModuleProvider(
            repositorySource,
            moduleSource,
            countrySource,
            cultureSource,
            locationSource,
            addressSource,
            settingsSource,
            notificationSource,
            0
        )
        val passwordSource = ComponentProvider(appComponent, 2)
        val settingsProvider = UseCaseProvider.createLinked(settingsSource)
        val scopedFactory = ScopedFactory.create(baseSource)
        val passwordUseCases = PasswordUseCases(moduleProvider, passwordSource, settingsProvider, scopedFactory, 0)
        val passwordFlowProvider = PasswordFlowProvider(
            formProvider,
            sharedFormProvider,
            linkedUserInfoProvider,
            instanceFactory,
            extraFormProvider,
            passwordUseCases
        )
        sendScreenTrackingUseCase = LazyProviders.of(screenTrackingProvider)
        sendNotificationFeedbackUseCase = LazyProviders.of(notificationFeedbackProvider)
        val userMapper = DomainMapper()
        // appComponent must be an AppComponentImpl. Any other implementation makes this cast throw
        // ClassCastException.
        val component = appComponent as AppComponentImpl
        val dataSource = component.dataSource()
        // dataSource() is called twice below. Each result goes through requireProvided before it
        // reaches its consumer.
        ComponentChecks.requireProvided(dataSource)
        val userInfoUpdater = UserInfoUpdater(dataSource, 3)
        val runnerSource = component.dataSource()
        ComponentChecks.requireProvided(runnerSource)
        val suspendRunner = SuspendRunner(runnerSource)
        val countryPhoneLoader = CountryPhoneLoader()
        val formMapper = DomainMapper()
        val localeSource = LocaleSource(17)
        val cultureCodeUseCase = GetCultureCodeUseCase(localeSource)
        val addressMapper = DomainMapper()
        val autoCompletedAddressUseCase = GetAutoCompletedAddressUseCase(cultureCodeUseCase, addressMapper)
        val passwordFlow = LazyProviders.of(passwordFlowProvider)
        viewModelFactory = ViewModelFactory(
            userMapper,
            userInfoUpdater,
            suspendRunner,
            countryPhoneLoader,
            formMapper,
            autoCompletedAddressUseCase,
            passwordFlow
        )
    }

    override fun observeData() {
        // setupListeners reads this lateinit property, so observeData must run before it.
        // Otherwise UninitializedPropertyAccessException is thrown.
        viewModel = ViewModelResolver(this, viewModelFactory).resolve(ProfileViewModel::class.java)

        // The local copy gives the coroutine one fixed reference, even if the property is
        // reassigned later.
        val viewModel = viewModel
        // The coroutine context carries an ErrorStateHandler built on emailErrorState. That
        // handler is what sees a failure thrown by loadUserInfo.
        viewModel.coroutineScope.launch(ErrorStateHandler(viewModel.emailErrorState)) {
            viewModel.loadUserInfo(this@ProfileAccountDetailsActivity)
        }
    }

    /**
     * The second argument to ProfileAccountTextWatcher and ProfileAccountClickListener selects the
     * behaviour for that view. Watchers use 0 to 3 and click listeners 0 to 5, each index exactly
     * once. Reusing an index would make two views share one behaviour.
     */
    override fun initViews() {
        displayModeContainer = findViewById(2114322602)
        toggleGroup = findViewById(2114322671)
        firstLayout = findViewById(2114322705)
        firstField = findViewById<TextInputEditText>(2114322706).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 0))
        }

        secondLayout = findViewById(2114322647)
        secondField = findViewById<TextInputEditText>(2114322648).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 1))
        }

        dateField = findViewById(2114322491)
        // dateField reacts to taps rather than typing, so it gets a click listener instead of a
        // text watcher.
        dateField.setOnClickListener(ProfileAccountClickListener(this, 0))

        thirdLayout = findViewById(2114322552)
        thirdField = findViewById<TextInputEditText>(2114322553).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 2))
        }

        val fourthLayout: TextInputLayout = findViewById(2114322609)
        fourthField = findViewById(2114322610)

        fifthLayout = findViewById(2114322811)
        fifthField = findViewById<TextInputEditText>(2114322812).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 3))
        }

        sixthLayout = findViewById(2114322571)
        sixthField = findViewById<TextInputEditText>(2114322572).apply {
            // Like dateField, sixthField is driven by a click listener (index 1), not by a text
            // watcher.
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 1))
        }

        confirmButton = findViewById<MaterialButton>(2114323003).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 2))
        }


        cardView = findViewById<MaterialCardView>(2114322440).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 3))
        }

        primaryButton = findViewById<MaterialButton>(2114322437).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 4))
        }

        secondaryButton = findViewById<MaterialButton>(2114322581).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 5))
        }
    }

    override fun setupListeners() {
        // Every state is observed with this activity as lifecycle owner, so delivery stops when
        // the activity is destroyed. The ProfileAccountObserver index, 1 to 8, picks the handler
        // for each state and must stay paired with it.
        viewModel.let { vm ->
            vm.emailErrorState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 1)))
            vm.formState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 2)))
            vm.countryState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 3)))
            vm.getUserInfoState().observe(this, FunctionObserver(22, ProfileAccountObserver(this, 4)))
            vm.addressState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 5)))
            vm.phoneState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 6)))
            vm.loadingState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 7)))
            vm.deletionState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 8)))
        }
    }
}
