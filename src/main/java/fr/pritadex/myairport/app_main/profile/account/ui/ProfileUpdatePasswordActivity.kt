/*
 * Lets the user change their account password. The view model factory comes whole from the
 * component instead of being assembled in the activity. injectComponent stores the factory,
 * observeData resolves a PasswordUpdateViewModel with it, initViews binds the three password
 * fields and the submit button, and setupListeners connects five LiveData streams to
 * PasswordUpdateHandler instances. As on the email screen, lateinit fields force injectComponent
 * to run before observeData, and observeData before setupListeners.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.ClickDispatcher
import fr.pritadex.myairport.app_main.R
import androidx.annotation.StringRes
import di.AppComponent
import di.DaggerAppComponent
import androidx.lifecycle.ViewModelProvider
import app.profile.listeners.Function1Observer
import app.profile.listeners.PasswordFocusListener
import app.profile.listeners.PasswordTextWatcher
import app.profile.listeners.PasswordUpdateHandler
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import account.profile.PasswordUpdateViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

/**
 * Changement de mot de passe
 */

class ProfileUpdatePasswordActivity : BaseActivity() {

    /**
     * Typed as the generic ViewModelProvider.Factory, so any factory the component returns fits,
     * as long as it can create PasswordUpdateViewModel.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: PasswordUpdateViewModel

    lateinit var displayModeContainer: DisplayModeContainer

    lateinit var oldPasswordContainer: TextInputLayout
    lateinit var oldPasswordEditText: TextInputEditText

    lateinit var passwordContainer: TextInputLayout
    lateinit var passwordEditText: TextInputEditText

    lateinit var passwordConfirmationContainer: TextInputLayout
    lateinit var passwordConfirmationEditText: TextInputEditText

    private lateinit var submitButton: MaterialButton

    /** The submit button, which the state observers restyle while loading. */
    val validateButton: MaterialButton get() = submitButton

    /**
     * Observes the view model's live data
     */
    override fun setupListeners() {
        // Handlers 0 to 4 each watch one stream. Because the activity is the lifecycle owner,
        // updates stop when it is no longer started and the observers are removed when it is
        // destroyed.
        viewModel.uiState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 0))
        )

        viewModel.updateState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 1))
        )

        viewModel.oldPasswordState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 2))
        )

        viewModel.passwordState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 3))
        )

        viewModel.passwordConfirmationState.observe(
            this@ProfileUpdatePasswordActivity,
            Function1Observer(6, PasswordUpdateHandler(this, 4))
        )
    }


    /**
     * Requires a DaggerAppComponent; the cast throws ClassCastException for any other AppComponent
     * implementation.
     */
    override fun injectComponent(appComponent: AppComponent) {
        // This wiring matches the email screen: the component builds the interactor and the view model.
        val component = appComponent as DaggerAppComponent
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        // The component supplies the finished factory, so this screen holds no use-case wiring of
        // its own.
        viewModelFactory = component.passwordUpdateViewModelFactory()
    }

    override fun getLayoutId(): Int = 2114388092

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun observeData() {
        // Returns the view model kept for this activity across configuration changes and calls the
        // factory only when there is none yet.
        viewModel = ViewModelResolver(this, viewModelFactory)
            .get(PasswordUpdateViewModel::class.java)
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.activity_content_wrapper)
        oldPasswordContainer = findViewById(R.id.password_change_container)
        oldPasswordEditText = findViewById(R.id.password_change_edit_text)

        // The old password field reacts only to text edits and the new password field only to
        // focus changes; the confirmation field below gets both kinds of listener.
        oldPasswordEditText.addTextChangedListener(
            PasswordTextWatcher(
                this@ProfileUpdatePasswordActivity,
                0
            )
        )

        passwordContainer = findViewById(R.id.password_container)
        passwordEditText = findViewById(R.id.password_edit_text)
        passwordEditText.onFocusChangeListener =
            PasswordFocusListener(this@ProfileUpdatePasswordActivity, 0)

        passwordConfirmationContainer = findViewById(R.id.password_confirmation_container)
        passwordConfirmationEditText = findViewById(R.id.password_confirmation_edit_text)
        // The confirmation field's end icon starts hidden and stays hidden until some other code
        // makes it visible.
        passwordConfirmationContainer.setEndIconVisible(false)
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
