package fr.pritadex.myairport.app_main.common.ui

import adapters.ProviderAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import appcompat.BaseCompatActivity
import app.navigation.NavigationUtils
import callbacks.SplashKeepCondition
import component.ComponentWrapper
import extensions.withLocale
import appwidget.ScopedFactory
import fr.pritadex.myairport.common.MyAirportApplication
import inject.Providers
import kotlinx.coroutines.launch
import app.image.InstanceFactory
import providers.CompositeFactory
import services.ServiceFactory
import splash.SplashScreen
import startscreen.StartupCallback
import startup.StartupViewModel
import app.startup.ViewModelFactory
import tokens.ServiceFactory2
import app.prerequisite.ViewModelProvider

class StartActivity : BaseCompatActivity() {
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: StartupViewModel

    override fun attachBaseContext(newBase: Context?) {
        // When newBase is null, run yields null and the else branch passes newBase through
        // unchanged.
        val updatedContext = newBase?.run {
            val application = applicationContext as MyAirportApplication
            withLocale(
                locale = application.language?.locale
            )
        }
        if (updatedContext != null) {
            super.attachBaseContext(updatedContext)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    fun handleLaunch(isSuccess: Boolean) {
        if (isSuccess) {
            // The old value is read before being set to true, so handleIntent can tell whether the
            // app was already initialized.
            val initialized = (applicationContext as MyAirportApplication).initialized
            (applicationContext as MyAirportApplication).initialized = true
            // The activity finishes when the intent is handled. Otherwise it stays and the splash
            // keep condition is replaced.
            if (NavigationUtils.handleIntent(this, intent, isAppInitialized = initialized)) {
                finish()
            } else {
                splash.impl.setKeepOnScreenCondition(SplashKeepCondition(2))
            }
        } else {
            // A failed launch always finishes the activity.
            finish()
        }
    }

    lateinit var splash: SplashScreen
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash is installed before super.onCreate and before any content view is set.
        splash = SplashScreen(this)
        splash.impl.install()
        super.onCreate(savedInstanceState)
        splash.impl.setKeepOnScreenCondition(SplashKeepCondition(1))
        val component = (applicationContext as MyAirportApplication).getAppComponent()
        val sharedWrapper = ComponentWrapper(component, 8)
        val sharedScopedFactory = ScopedFactory(sharedWrapper, 10)
        val instanceWrapper = ComponentWrapper(component, 18)
        val serviceWrapper = ComponentWrapper(component, 9)
        val mapperWrapper = ComponentWrapper(component, 11)
        viewModelFactory = ViewModelFactory(
            Providers.cached(ScopedFactory(sharedWrapper, 7)),
            Providers.cached(sharedScopedFactory),
            Providers.cached(
                ServiceFactory(
                    InstanceFactory.wrap(instanceWrapper),
                    InstanceFactory(instanceWrapper, 8),
                    ProviderAdapter.INSTANCE,
                    serviceWrapper,
                    4
                )
            ),
            Providers.cached(
                CompositeFactory(
                    CompositeFactory(sharedScopedFactory, mapperWrapper, 8),
                    CompositeFactory(ScopedFactory(ComponentWrapper(component, 16), 29), mapperWrapper, 6),
                    7
                )
            ),
            Providers.cached(ServiceFactory2(ScopedFactory(sharedWrapper, 8), ScopedFactory(sharedWrapper, 9), serviceWrapper, 26)),
            Providers.cached(ComponentWrapper(component, 14)),
            Providers.cached(ScopedFactory(ComponentWrapper(component, 15), 26))
        )
        // An already initialized application skips the startup view model and maintenance check
        // and launches straight away.
        if ((applicationContext as MyAirportApplication).initialized) {
            setContentView(R.layout.activity_start)
            handleLaunch(true)
        } else {
            viewModel = ViewModelProvider(this, viewModelFactory).get(
                StartupViewModel::class.java
            )
            // Both observers are bound to this activity's lifecycle.
            viewModel.stepIndex.value.observe(this, StartupCallback(this, 0))
            viewModel.splashState.value.observe(this, StartupCallback(this, 1))
            viewModel.viewModelScope.launch {
                viewModel.checkMaintenance(this@StartActivity)
            }
            setContentView(R.layout.activity_start)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Before initialization, a new intent is neither handled here nor closes the activity.
        if ((applicationContext as MyAirportApplication).initialized) {
            NavigationUtils.handleIntent(this, intent)
            finish()
        }
    }
}
