package fr.pritadex.myairport.app_main.profile.account.ui

import fr.pritadex.myairport.app_main.R
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import app.booking.ui.ClickDispatcher
import app.booking3.BookingViewModelFactory
import app.coroutine.CoroutineContexts
import app.data.DataProvider
import di.AppComponent
import di.DaggerAppComponent
import app.inject.ComponentProvider
import app.mapper.DomainMapper
import app.poi.ui.FormTextWatcher
import androidx.lifecycle.ViewModelProvider
import app.profile.EmailUseCase
import app.profile.ProviderFactory
import app.profile.RefreshUserUseCase
import app.profile.UserProfileUseCase
import app.profile.listeners.EmailUpdateHandler
import app.profile.listeners.EmailFocusListener
import app.profile.listeners.Function1Observer
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.tracking.UseCaseProvider
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import account.password.UserEmailUpdateFlow
import account.profile.PasswordViewModel2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import fr.pritadex.myairport.ui.view.DisplayModeContainer

/**
 * Allow the user to modify his email
 */
class ProfileUpdateEmailActivity : BaseActivity() {

    lateinit var viewModelFactory: BookingViewModelFactory
    lateinit var viewModel: PasswordViewModel2

    private lateinit var displayModeContainer: DisplayModeContainer

    private lateinit var infoText: AppCompatTextView

    private lateinit var emailLayout: TextInputLayout
    private lateinit var emailEditText: TextInputEditText

    private lateinit var confirmEmailLayout: TextInputLayout
    private lateinit var confirmEmailEditText: TextInputEditText

    private lateinit var codeLayout: TextInputLayout
    private lateinit var codeEditText: TextInputEditText

    private lateinit var submitButton: MaterialButton

    @StringRes
    override fun getTitleRes(): Int? = 2131820940

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_UPDATE_EMAIL

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun getLayoutId(): Int = 2114388091

    override fun injectComponent(appComponent: AppComponent) {
        val userFactory = ProviderFactory.wrap(ProviderFactory.create(ComponentProvider(appComponent, 1)))
        val trackingFactory = UseCaseProvider.create(ComponentProvider(appComponent, 9))
        val componentProvider = ComponentProvider(appComponent, 14)
        val baseUseCaseProvider = UseCaseProvider(componentProvider, 18)
        val ioContext = CoroutineContexts.io
        val dataSourceProvider = UseCaseProvider(componentProvider, 25)
        val dataProvider = DataProvider(dataSourceProvider, ioContext, 8)
        val chainedProvider = UseCaseProvider(baseUseCaseProvider, 22)
        val profileFactory = ProviderFactory(componentProvider, 0)
        val settingsProvider = UseCaseProvider(componentProvider, 24)
        // userProvider and trackingProvider are memoised the same way, so every consumer of this
        // activity's providers sees one instance of each.
        userProvider = DoubleCheck.provider(userFactory)
        trackingProvider = DoubleCheck.provider(trackingFactory)
        val domainMapper = DomainMapper()
        val component = appComponent as DaggerAppComponent
        val emailRepository = component.mapRepository
        // checkNotNullFromComponent throws as soon as the component hands back a null repository,
        // so a missing binding fails during injection rather than later inside a use case. Each of
        // the three use cases gets its own read, and each read is checked.
        Preconditions.checkNotNullFromComponent(emailRepository)
        val emailUseCase = EmailUseCase(emailRepository, 1)
        val refreshRepository = component.mapRepository
        Preconditions.checkNotNullFromComponent(refreshRepository)
        val refreshUserUseCase = RefreshUserUseCase(refreshRepository)
        val profileRepository = component.mapRepository
        Preconditions.checkNotNullFromComponent(profileRepository)
        val userProfileUseCase = UserProfileUseCase(profileRepository)
        // DoubleCheck.provider creates the instance on the first get() and then returns that same
        // object. UserEmailUpdateFlow therefore shares one instance per provider for this
        // activity's graph.
        val profileProvider = DoubleCheck.provider(profileFactory)
        val chainedScopedProvider = DoubleCheck.provider(chainedProvider)
        val dataScopedProvider = DoubleCheck.provider(dataProvider)
        val settingsScopedProvider = DoubleCheck.provider(settingsProvider)
        // Unlike the password screen, this flow also receives the settings provider. It is built
        // with a ProviderFactory created with index 0.
        val updateFlow = UserEmailUpdateFlow(
            userProfileUseCase,
            profileProvider,
            chainedScopedProvider,
            dataScopedProvider,
            settingsScopedProvider
        )
        viewModelFactory = BookingViewModelFactory(domainMapper, emailUseCase, refreshUserUseCase, updateFlow)
    }

    override fun observeData() {
        // This reads viewModelFactory, which only injectComponent assigns. If this runs first, the
        // lateinit read throws UninitializedPropertyAccessException.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(PasswordViewModel2::class.java)
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.activity_content_wrapper)

        infoText = findViewById(R.id.email_modification_text)

        emailLayout = findViewById(R.id.email_modification_email_container)
        emailEditText = findViewById(R.id.email_modification_email_edit_text)
        // Both email fields use the same listener type and differ only in the index passed.
        emailEditText.onFocusChangeListener =
            EmailFocusListener(this@ProfileUpdateEmailActivity, 0)

        confirmEmailLayout = findViewById(R.id.email_modification_confirm_container)
        confirmEmailEditText = findViewById(R.id.email_modification_confirm_edit_text)
        confirmEmailEditText.onFocusChangeListener =
            EmailFocusListener(this@ProfileUpdateEmailActivity, 1)

        codeLayout = findViewById(R.id.password_container)
        codeEditText = findViewById(R.id.password_edit_text)
        // The code field reacts to every text change, while the two email fields only react when
        // focus changes.
        codeEditText.addTextChangedListener(FormTextWatcher(this@ProfileUpdateEmailActivity, 6))

        submitButton = findViewById(R.id.password_button)
        submitButton.setOnClickListener(
            ClickDispatcher(
                this,
                22
            )
        )
    }

    override fun setupListeners() {
        // This reads viewModel, so observeData must have run first. All six observers use this
        // activity as owner, and they differ only in the index given to EmailUpdateHandler.
        viewModel.uiStateLiveData.observe(this, Function1Observer(5, EmailUpdateHandler(this, 0)))

        viewModel.emailError.observe(
            this,
            Function1Observer(
                5,
                EmailUpdateHandler(
                    this,
                    1
                )
            )
        )
        viewModel.confirmEmailError.observe(
            this,
            Function1Observer(
                5,
                EmailUpdateHandler(
                    this,
                    2
                )
            )
        )

        viewModel.codeSent.observe(this, Function1Observer(5, EmailUpdateHandler(this, 3)))
        viewModel.emailUpdated.observe(this, Function1Observer(5, EmailUpdateHandler(this, 4)))
        viewModel.errorEvent.observe(this, Function1Observer(5, EmailUpdateHandler(this, 5)))
    }

    override fun onStart() {
        super.onStart()
        // Launches the view model's loading coroutine, errors are reported to its ui state
        viewModel.onStart()
    }

    companion object {

        const val DEFAULT_STATE = 0

    }

}
