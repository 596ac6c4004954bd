/*
 * Runs the biometric settings screen, which has one activation switch and one settings button.
 * injectComponent takes the view model factory from the application component. observeData uses
 * that factory to get BiometricSettingsViewModel, and setupListeners then observes three of its
 * states, each through its own BiometricUpdateAction. viewModelFactory and viewModel are lateinit,
 * so the base class must call injectComponent before observeData and observeData before
 * setupListeners. Otherwise reading them throws UninitializedPropertyAccessException.
 */
package fr.pritadex.myairport.app_main.profile.biometric.ui

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import app.biometric.BiometricSettingsViewModel
import app.booking.handlers.CheckedChangeHandler
import biometric.BiometricUpdateAction
import app.booking.ui.ClickDispatcher
import dagger.internal.DoubleCheck
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.profile.listeners.Function1Observer
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import di.DaggerAppComponent as AppComponentImpl

class BiometricManagementActivity : BaseActivity() {

    /**
     * Assigned only in injectComponent and read only in observeData.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: BiometricSettingsViewModel

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var fingerprintActivationSwitch: SwitchMaterial

    /**
     * Built once, when the activity is constructed, and attached to the switch in initViews.
     */
    val switchListener: CompoundButton.OnCheckedChangeListener = CheckedChangeHandler(this, 3)

    override fun getLayoutId(): Int = R.layout.activity_biometric_management

    override fun getTitleRes(): Int? = R.string.profil_biometry_settings_title

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_FINGERPRINT_MANAGEMENT

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(0)

    // Builds the activity's dependencies from the application component
    public override fun injectComponent(appComponent: AppComponent) {
        // The cast throws ClassCastException unless appComponent is an DaggerAppComponent.
        val component = appComponent as AppComponentImpl
        // DoubleCheck.lazy wraps each provider so that get() runs at most once and later calls
        // return the cached result.
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)
        viewModelFactory = component.biometricSettingsViewModelFactory()
    }

    public override fun observeData() {
        // ViewModelProvider returns the instance already kept in this activity's ViewModelStore if
        // there is one. The view model and its states therefore carry over a configuration change,
        // and the factory is used only the first time.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BiometricSettingsViewModel::class.java)
    }

    public override fun setupListeners() {
        viewModel.getActivatedState().observe(this, Function1Observer(7, BiometricUpdateAction(this, 0)))
        // The activated state comes from a method, while availability and removal are reached
        // through .value. All three observers are registered with this activity as lifecycle
        // owner.
        viewModel.availabilityState.value.observe(this, Function1Observer(7, BiometricUpdateAction(this, 1)))
        viewModel.removalState.value.observe(this, Function1Observer(7, BiometricUpdateAction(this, 2)))
    }

    public override fun initViews() {
        displayModeContainer = findViewById<View>(R.id.display_mode_container) as DisplayModeContainer
        fingerprintActivationSwitch = findViewById<View>(R.id.biometric_switch) as SwitchMaterial
        // CompoundButton also calls this listener when setChecked is called from code, not only
        // when the user taps the switch.
        fingerprintActivationSwitch.setOnCheckedChangeListener(switchListener)
        val buttonSettings = findViewById<View?>(R.id.button_settings) as MaterialButton
        buttonSettings.setOnClickListener(ClickDispatcher(this, 24))
    }

    private companion object {
    }
}
