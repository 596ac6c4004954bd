package fr.pritadex.myairport.app_main.profile.biometric.ui

import android.view.View
import android.widget.CompoundButton
import biometricauth.BiometricPromptHelper
import biometrics.BiometricViewModelFactory
import app.biometric.BiometricSettingsViewModel
import biometric.BiometricUpdateAction
import caching.CachedProvider
import app.booking.ui.ClickDispatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import app.util2.SharedConstants
import di.AppComponent
import di.DaggerAppComponent
import app.image.InstanceFactory
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.booking.handlers.CheckedChangeHandler
import app.profile.listeners.Function1Observer
import providers.ComponentProvider
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import dagger.internal.Preconditions
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import usecases.GetUserUseCase
import app.profile.ProviderFactory
import app.profile.RefreshUserUseCase
import app.profile.ResetPasswordUseCase
import app.profile.UpdateUserUseCase
import app.profile.VerifyBiometricPasswordUseCase
import viewmodels.ViewModelLocator

class BiometricManagementActivity : BaseActivity() {

    lateinit var viewModelFactory: BiometricViewModelFactory

    lateinit var viewModel: BiometricSettingsViewModel

    private var displayModeContainer: DisplayModeContainer? = null
    private var biometricSwitch: SwitchMaterial? = null

    /**
     * Created once with the activity and attached in initViews, so the switch always gets this
     * same listener instance.
     */
    private val switchListener: CompoundButton.OnCheckedChangeListener = CheckedChangeHandler(this, 3)

    override fun getLayoutId(): Int = R.layout.activity_biometric_management

    override fun getTitleRes(): Int? = R.string.profil_biometry_settings_title

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_FINGERPRINT_MANAGEMENT

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(0)

    // Builds the activity's dependencies from the application component
    public override fun injectComponent(appComponent: AppComponent) {
        val providerFactory = ProviderFactory.cached(ProviderFactory.create(ComponentProvider(appComponent, 1)))
        val instanceFactory = InstanceFactory.create(ComponentProvider(appComponent, 9))
        val verifyFactory = InstanceFactory(ComponentProvider(appComponent, 14), 18)
        val valueHolder = SharedConstants.valueHolder
        providerFactoryProvider = CachedProvider.of(providerFactory)
        instanceFactoryProvider = CachedProvider.of(instanceFactory)
        // The cast throws ClassCastException unless appComponent is an DaggerAppComponent;
        // bookingApi() is reached only through that type.
        val component = appComponent as DaggerAppComponent
        // bookingApi() is fetched anew for each of the four use cases, and each result is checked
        // with requireNonNull before it is passed on.
        val bookingApi = component.bookingApi()
        Preconditions.checkNotNullFromComponent(bookingApi)
        val refreshUserUseCase = RefreshUserUseCase(bookingApi)
        val verifyProvider = CachedProvider.of(verifyFactory)
        val verifyBiometricPasswordUseCase = VerifyBiometricPasswordUseCase(verifyProvider)
        val updateBookingApi = component.bookingApi()
        Preconditions.checkNotNullFromComponent(updateBookingApi)
        val updateUserUseCase = UpdateUserUseCase(updateBookingApi)
        val resetBookingApi = component.bookingApi()
        Preconditions.checkNotNullFromComponent(resetBookingApi)
        val resetPasswordUseCase = ResetPasswordUseCase(resetBookingApi)
        val userBookingApi = component.bookingApi()
        Preconditions.checkNotNullFromComponent(userBookingApi)
        val getUserUseCase = GetUserUseCase(userBookingApi)
        val valueProvider = CachedProvider.of(valueHolder)
        val biometricPromptHelper = BiometricPromptHelper(getUserUseCase, valueProvider)
        viewModelFactory = BiometricViewModelFactory(
            refreshUserUseCase,
            verifyBiometricPasswordUseCase,
            updateUserUseCase,
            resetPasswordUseCase,
            biometricPromptHelper
        )
    }

    /**
     * Must run before setupListeners: viewModel is lateinit, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    public override fun observeData() {
        viewModel = ViewModelLocator(this, viewModelFactory).get(BiometricSettingsViewModel::class.java)
    }

    /**
     * Each source is observed with this activity as lifecycle owner, through its own
     * BiometricUpdateAction told apart by index 0, 1 and 2.
     */
    public override fun setupListeners() {
        viewModel.getViewState().observe(this, Function1Observer(7, BiometricUpdateAction(this, 0)))
        viewModel.passwordDialogLazy.value.observe(this, Function1Observer(7, BiometricUpdateAction(this, 1)))
        viewModel.credentialErrorLazy.value.observe(this, Function1Observer(7, BiometricUpdateAction(this, 2)))
    }

    public override fun initViews() {
        // These casts throw if the layout lacks the id, since findViewById then returns null, or
        // if it holds a different view type.
        displayModeContainer = findViewById<View>(R.id.display_mode_container) as DisplayModeContainer
        biometricSwitch = findViewById<View>(R.id.biometric_switch) as SwitchMaterial
        biometricSwitch?.setOnCheckedChangeListener(switchListener)
        val buttonSettings = findViewById<View?>(R.id.button_settings) as MaterialButton
        buttonSettings.setOnClickListener(ClickDispatcher(this, 24))
    }

    private companion object {
    }
}
