package fr.pritadex.myairport.app_main.profile.account.ui

import fr.pritadex.myairport.app_main.R
import androidx.annotation.StringRes
import app.booking.ui.ClickDispatcher
import app.booking3.ViewModelFactory
import app.coroutine.CoroutineContexts
import app.data.DataProvider
import di.AppComponent
import di.DaggerAppComponent
import app.inject.ComponentProvider
import app.mapper.DomainMapper
import androidx.lifecycle.ViewModelProvider
import app.profile.ProviderFactory
import app.profile.UserProfileUseCase
import app.profile.listeners.Function1Observer
import app.profile.listeners.PasswordFocusListener
import app.profile.listeners.PasswordTextWatcher
import app.profile.listeners.PasswordUpdateHandler
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.tracking.UseCaseProvider
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import account.password.UpdatePasswordInteractor
import account.profile.PasswordUpdateViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import fr.pritadex.myairport.ui.view.DisplayModeContainer

/**
 * Changement de mot de passe
 */

class ProfileUpdatePasswordActivity : BaseActivity() {

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: PasswordUpdateViewModel

    private lateinit var displayModeContainer: DisplayModeContainer

    private lateinit var passwordLayout: TextInputLayout
    private lateinit var passwordEditText: TextInputEditText

    private lateinit var newPasswordLayout: TextInputLayout
    private lateinit var newPasswordEditText: TextInputEditText

    private lateinit var passwordConfirmationContainer: TextInputLayout
    private lateinit var passwordConfirmationEditText: TextInputEditText

    private lateinit var submitButton: MaterialButton

    /**
     * Observes the view model's live data
     */
    override fun setupListeners() {
        // viewModel must already have been assigned by observeData, since reading it earlier
        // throws. Declaration order in this file does not set the call order. Each observer
        // differs only in the PasswordUpdateHandler index.
        viewModel.emailState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 0))
        )

        viewModel.passwordState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 1))
        )

        viewModel.nameState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 2))
        )

        viewModel.phoneState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 3))
        )

        viewModel.countryState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 4))
        )
    }


    override fun injectComponent(appComponent: AppComponent) {
        val userFactory = ProviderFactory.wrap(ProviderFactory.create(ComponentProvider(appComponent, 1)))
        val trackingFactory = UseCaseProvider.create(ComponentProvider(appComponent, 9))
        val componentProvider = ComponentProvider(appComponent, 14)
        val baseUseCaseProvider = UseCaseProvider(componentProvider, 18)
        val ioContext = CoroutineContexts.io
        val dataSourceProvider = UseCaseProvider(componentProvider, 25)
        val dataProvider = DataProvider(dataSourceProvider, ioContext, 8)
        val chainedProvider = UseCaseProvider(baseUseCaseProvider, 22)
        // This wiring matches the email screen except for the ProviderFactory index (2 here, 0
        // there) and the absence of a settings provider.
        val profileFactory = ProviderFactory(componentProvider, 2)
        userProvider = DoubleCheck.provider(userFactory)
        trackingProvider = DoubleCheck.provider(trackingFactory)
        val domainMapper = DomainMapper()
        val repository = (appComponent as DaggerAppComponent).mapRepository
        // checkNotNullFromComponent throws if the component returns null, so injection stops here
        // instead of failing inside UserProfileUseCase.
        Preconditions.checkNotNullFromComponent(repository)
        val userProfileUseCase = UserProfileUseCase(repository)
        // DoubleCheck.provider builds each instance lazily on the first get() and reuses it, so
        // the interactor shares one object per provider.
        val profileProvider = DoubleCheck.provider(profileFactory)
        val chainedScopedProvider = DoubleCheck.provider(chainedProvider)
        val dataScopedProvider = DoubleCheck.provider(dataProvider)
        val interactor = UpdatePasswordInteractor(
            userProfileUseCase,
            profileProvider,
            chainedScopedProvider,
            dataScopedProvider
        )
        viewModelFactory = ViewModelFactory(domainMapper, interactor)
    }

    override fun getLayoutId(): Int = 2114388092

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun observeData() {
        // This needs the viewModelFactory assigned in injectComponent; until then the lateinit
        // field throws when read.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(PasswordUpdateViewModel::class.java)
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.activity_content_wrapper)
        passwordLayout = findViewById(R.id.password_change_container)
        passwordEditText = findViewById(R.id.password_change_edit_text)

        passwordEditText.addTextChangedListener(
            PasswordTextWatcher(
                this@ProfileUpdatePasswordActivity,
                0
            )
        )

        newPasswordLayout = findViewById(R.id.password_container)
        newPasswordEditText = findViewById(R.id.password_edit_text)
        newPasswordEditText.onFocusChangeListener =
            PasswordFocusListener(this@ProfileUpdatePasswordActivity, 0)

        passwordConfirmationContainer = findViewById(R.id.password_confirmation_container)
        passwordConfirmationEditText = findViewById(R.id.password_confirmation_edit_text)
        // Only the confirmation container hides its end icon here. The other two layouts keep
        // whatever the layout file sets.
        passwordConfirmationContainer.setEndIconVisible(false)
        // The confirmation field is the only one with both a text watcher and a focus listener.
        // The current password has only a watcher, and the new password has only a focus listener.
        passwordConfirmationEditText.addTextChangedListener(
            PasswordTextWatcher(this@ProfileUpdatePasswordActivity, 1)
        )
        passwordConfirmationEditText.onFocusChangeListener =
            PasswordFocusListener(this@ProfileUpdatePasswordActivity, 1)

        submitButton = findViewById(R.id.password_button)
        submitButton.setOnClickListener(
            ClickDispatcher(
                this,
                23
            )
        )
    }

    // Analytics

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_UPDATE_PASSWORD

    @StringRes
    override fun getTitleRes(): Int? = 2131820941

    companion object {
        const val DEFAULT_STATE = 0
    }
}
