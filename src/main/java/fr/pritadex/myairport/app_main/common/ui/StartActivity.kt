/*
 * Runs the app launch: it shows the splash screen, applies the app's chosen language and, on a
 * first launch, runs the maintenance check through StartupViewModel. A ready result goes on to
 * setDataReady, which calls handleLaunch directly or first sends the user through onboarding and
 * the start terms. handleLaunch marks the app initialized and passes the intent to
 * DeepLinkHandler, finishing when the link is handled. When the app was already initialized, the
 * check is skipped and handleLaunch runs at once.
 */
package fr.pritadex.myairport.app_main.common.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import fr.pritadex.myairport.app_main.R
import app.navigation.DeepLinkHandler
import app.booking.ui.ScreenTitleContent
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.launch
import app.ui.callbacks.StartActivityHandler
import startup.StartupViewModel
import app.startup.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.update.AppEnabledChecker
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity
import fr.pritadex.myairport.terms.ui.StartTermsOfUseActivity

class StartActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: StartupViewModel

    override fun attachBaseContext(newBase: Context?) {
        // updatedContext stays null when there is no base context or no chosen locale, and the
        // base context is then used unchanged; the layout direction follows the locale, so
        // right-to-left languages mirror.
        val updatedContext = newBase?.run {
            val application = applicationContext as MyAirportApplication
            application.language?.locale?.let {
                createConfigurationContext(Configuration(resources.configuration).apply { setLocale(it); setLayoutDirection(it) })
            }
        }
        if (updatedContext != null) {
            super.attachBaseContext(updatedContext)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    fun handleLaunch(isSuccess: Boolean) {
        if (isSuccess) {
            // The old flag is read before being set, so DeepLinkHandler learns whether the app was
            // already initialized: on a first launch it gets false while the flag becomes true.
            val initialized = (applicationContext as MyAirportApplication).initialized
            (applicationContext as MyAirportApplication).initialized = true
            if (DeepLinkHandler.handleIntent(this, intent, isAppInitialized = initialized)) {
                finish()
            } else {
                // When the intent is not handled, the splash stays up under a new keep condition.
                splash.setKeepOnScreenCondition(ScreenTitleContent(2))
            }
        } else {
            // A failed check ends the activity.
            finish()
        }
    }

    /**
     * Set first thing in onCreate; handleLaunch needs it.
     */
    lateinit var splash: SplashScreen

    /** The start terms' answer: accepted, the launch goes on; refused, the app ends, as the refusal dialog says. */
    val startTerms = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) handleLaunch(true) else finish()
    }

    /** The onboarding, ended or skipped, leads to the start terms. */
    val onBoarding = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result is ignored: closing the onboarding in any way leads to the terms.
        startTerms.launch(Intent(this, StartTermsOfUseActivity::class.java))
    }

    /**
     * The maintenance check is over: the launch goes on when the app may open, through the onboarding and the start
     * terms while the terms were never accepted.
     */
    fun setDataReady(isReady: Boolean) {
        if (!isReady) return handleLaunch(false)
        val component = (applicationContext as MyAirportApplication).appComponent as DaggerAppComponent
        // Tied to this activity's lifecycle, so the enabled check is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            if (AppEnabledChecker(component.appRepository()).isAppEnabled()) handleLaunch(true)
            else onBoarding.launch(Intent(this@StartActivity, OnBoardingActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen library requires.
        splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        splash.setKeepOnScreenCondition(ScreenTitleContent(1))
        val component = (applicationContext as MyAirportApplication).appComponent
        viewModelFactory = ViewModelFactory(component.checkServerHealthUseCaseProvider)
        // Already initialized, for example on a later launch in the same process: no check, and
        // the launch goes on at once.
        if ((applicationContext as MyAirportApplication).initialized) {
            setContentView(R.layout.activity_start)
            handleLaunch(true)
        } else {
            viewModel = ViewModelProvider(this, viewModelFactory).get(
                StartupViewModel::class.java
            )
            // Each observer gets its own StartActivityHandler kind and stops with this activity.
            viewModel.stepIndex.value.observe(this, StartActivityHandler(this, 0))
            viewModel.splashState.value.observe(this, StartActivityHandler(this, 1))
            viewModel.viewModelScope.launch {
                viewModel.checkMaintenance(this@StartActivity)
            }
            setContentView(R.layout.activity_start)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is never called, so a handleLaunch still to come reads the original launch
        // intent; before initialization the new intent is not acted on here.
        if ((applicationContext as MyAirportApplication).initialized) {
            DeepLinkHandler.handleIntent(this, intent)
            finish()
        }
    }
}
