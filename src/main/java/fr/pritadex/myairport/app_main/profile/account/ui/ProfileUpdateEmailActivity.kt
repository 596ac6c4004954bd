/*
 * Lets the user change their account email address. injectComponent assembles use cases by hand
 * into a BookingViewModelFactory, and observeData turns that factory into a
 * ProfileUpdateEmailViewModel. initViews binds the form and attaches focus, text and click
 * listeners, and setupListeners sends each of six LiveData streams to its own EmailUpdateHandler.
 * The steps depend on each other through lateinit fields, so injectComponent must run before
 * observeData, and observeData must run before setupListeners and onStart. The listener and
 * handler objects receive the activity itself plus an integer argument.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.ClickDispatcher
import fr.pritadex.myairport.app_main.R
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import app.booking3.BookingViewModelFactory
import di.AppComponent
import di.DaggerAppComponent
import app.profile.points.PatternValidator
import app.profile.SuspendRunner
import app.profile.UpdateEmailDispatcher
import app.profile.VerifyBiometricPasswordUseCase
import app.profile.RemoveBiometricPasswordUseCase
import app.profile.UserSessionHolder
import app.util2.KeystoreCrypto
import biometric2.BiometricPasswordRemover
import javax.inject.Provider
import app.poi.ui.FormTextWatcher
import androidx.lifecycle.ViewModelProvider
import app.profile.RefreshUserUseCase
import app.profile.UserProfileUseCase
import app.profile.listeners.EmailUpdateHandler
import app.profile.listeners.EmailFocusListener
import app.profile.listeners.Function1Observer
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import account.password.UserEmailUpdateFlow
import account.profile.ProfileUpdateEmailViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import di.DaggerAppComponent as AppComponent2
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

/**
 * Allow the user to modify his email
 */
class ProfileUpdateEmailActivity : BaseActivity() {

    /**
     * Assigned at the end of injectComponent and read once in observeData; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: BookingViewModelFactory
    /**
     * Set in observeData; setupListeners and onStart dereference it, so both depend on observeData
     * having run first.
     */
    lateinit var viewModel: ProfileUpdateEmailViewModel

    lateinit var displayModeContainer: DisplayModeContainer

    lateinit var descriptionTextView: AppCompatTextView

    lateinit var emailContainer: TextInputLayout
    lateinit var emailEditText: TextInputEditText

    lateinit var emailConfirmationContainer: TextInputLayout
    private lateinit var confirmEmailEditText: TextInputEditText

    lateinit var passwordContainer: TextInputLayout
    private lateinit var codeEditText: TextInputEditText

    private lateinit var submitButton: MaterialButton

    /** The submit button, which the state observers restyle while loading. */
    val validateButton: MaterialButton get() = submitButton

    /** The confirmation field, which the submit button reads. */
    val emailConfirmationEditText: TextInputEditText get() = confirmEmailEditText

    /** The password field, which the submit button reads. */
    val passwordEditText: TextInputEditText get() = codeEditText

    @StringRes
    override fun getTitleRes(): Int? = 2131820940

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_UPDATE_EMAIL

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun getLayoutId(): Int = 2114388091

    /**
     * Requires appComponent to be a DaggerAppComponent; each cast throws ClassCastException for
     * any other implementation.
     */
    override fun injectComponent(appComponent: AppComponent) {
        val users = (appComponent as DaggerAppComponent).userRepository()
        // These Provider lambdas construct nothing until get is called, and the nested
        // DoubleCheck.lazy wrappers defer KeystoreCrypto and UserSessionHolder until first use as
        // well.
        val dataProvider = Provider { BiometricPasswordRemover(RemoveBiometricPasswordUseCase(users), DoubleCheck.lazy(Provider { KeystoreCrypto })) }
        val chainedProvider = Provider { VerifyBiometricPasswordUseCase(DoubleCheck.lazy(Provider { UserSessionHolder(users) })) }
        val profileFactory = Provider { UpdateEmailDispatcher(users) }
        val settingsProvider = Provider { RefreshUserUseCase(users) }
        // Fills the base class's use-case fields; DoubleCheck.lazy resolves each provider at most
        // once, on first access, and reuses that value afterwards.
        sendNotificationFeedbackUseCase = DoubleCheck.lazy((appComponent as DaggerAppComponent).sendNotificationFeedbackUseCaseProvider)
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        val domainMapper = PatternValidator()
        val component = appComponent as AppComponent2
        // mapRepository is read three times, once per use case, and each read gets its own null
        // check.
        val emailRepository = component.mapRepository
        // checkNotNullFromComponent throws NullPointerException when the component yields null, so
        // a missing repository fails here during injection.
        Preconditions.checkNotNullFromComponent(emailRepository)
        val emailUseCase = SuspendRunner(emailRepository, 1)
        val refreshRepository = component.mapRepository
        Preconditions.checkNotNullFromComponent(refreshRepository)
        val refreshUserUseCase = RefreshUserUseCase(refreshRepository)
        val profileRepository = component.mapRepository
        Preconditions.checkNotNullFromComponent(profileRepository)
        val userProfileUseCase = UserProfileUseCase(profileRepository)
        // DoubleCheck.provider memoizes: the first get builds the object and every later get on
        // that provider returns the same instance.
        val profileProvider = DoubleCheck.provider(profileFactory)
        val chainedScopedProvider = DoubleCheck.provider(chainedProvider)
        val dataScopedProvider = DoubleCheck.provider(dataProvider)
        val settingsScopedProvider = DoubleCheck.provider(settingsProvider)
        // The flow receives providers, not built objects, so the dispatcher, verifier, remover and
        // refresher are only created if the flow calls get on them.
        val updateFlow = UserEmailUpdateFlow(
            userProfileUseCase,
            profileProvider,
            chainedScopedProvider,
            dataScopedProvider,
            settingsScopedProvider
        )
        // Unlike settingsScopedProvider, the RefreshUserUseCase passed here is a plain instance
        // built from the component's repository.
        viewModelFactory = BookingViewModelFactory(domainMapper, emailUseCase, refreshUserUseCase, updateFlow)
    }

    override fun observeData() {
        // ViewModelProvider returns the instance already stored for this activity across
        // configuration changes and uses the factory only when none exists yet.
        viewModel = ViewModelResolver(this, viewModelFactory)
            .get(ProfileUpdateEmailViewModel::class.java)
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.activity_content_wrapper)

        descriptionTextView = findViewById(R.id.email_modification_text)

        emailContainer = findViewById(R.id.email_modification_email_container)
        emailEditText = findViewById(R.id.email_modification_email_edit_text)
        // The two email fields react to focus changes, while the password field below reacts to
        // every text edit.
        emailEditText.onFocusChangeListener =
            EmailFocusListener(this@ProfileUpdateEmailActivity, 0)

        emailConfirmationContainer = findViewById(R.id.email_modification_confirm_container)
        confirmEmailEditText = findViewById(R.id.email_modification_confirm_edit_text)
        confirmEmailEditText.onFocusChangeListener =
            EmailFocusListener(this@ProfileUpdateEmailActivity, 1)

        passwordContainer = findViewById(R.id.password_container)
        codeEditText = findViewById(R.id.password_edit_text)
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
        // Each stream gets its own handler, numbered 0 to 5 and wrapped in Function1Observer.
        // Passing this as owner means values are delivered only while the activity is at least
        // started, and the observers are removed when it is destroyed.
        viewModel.uiStateLiveData.observe(this, Function1Observer(5, EmailUpdateHandler(this, 0)))

        viewModel.uiState.observe(
            this,
            Function1Observer(
                5,
                EmailUpdateHandler(
                    this,
                    1
                )
            )
        )
        viewModel.user.observe(
            this,
            Function1Observer(
                5,
                EmailUpdateHandler(
                    this,
                    2
                )
            )
        )

        viewModel.emailState.observe(this, Function1Observer(5, EmailUpdateHandler(this, 3)))
        viewModel.emailConfirmationState.observe(this, Function1Observer(5, EmailUpdateHandler(this, 4)))
        viewModel.passwordState.observe(this, Function1Observer(5, EmailUpdateHandler(this, 5)))
    }

    /**
     * Runs on every return to the foreground, not only the first, so viewModel.onStart can be
     * called many times on one view model instance.
     */
    override fun onStart() {
        super.onStart()
        // Launches the view model's loading coroutine, errors are reported to its ui state
        viewModel.onStart()
    }

    companion object {

        const val DEFAULT_STATE = 0

    }

}
