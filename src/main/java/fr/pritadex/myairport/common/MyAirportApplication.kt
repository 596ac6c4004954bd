package fr.pritadex.myairport.common

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.I_2
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import culture.GetCultureCodeUseCase
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.core.domain.model.language.Language
import injection.HasAndroidInjector
import io.paperdb.Paper
import javax.inject.Inject
import modules.ActivityModule
import permissions.PermissionChecker
import services.ServiceModule
import startup.AppStartup
import app.mapper.AppStartupLauncher
import timber.log.Timber

class MyAirportApplication : Application(), HasAndroidInjector {

    /**
     * Runs first in onCreate so the injected fields, timberTree included, are set before logging
     * is planted.
     */
    fun onCreateBase() {
        super.onCreate()
        initInjector()
    }

    override fun onCreate() {
        onCreateBase()

        // Skip initialization in the ProcessPhoenix process
        val myPid = android.os.Process.myPid()
        val runningAppProcesses =
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        if (runningAppProcesses != null) {
            for (info in runningAppProcesses) {
                if (info.pid == myPid) {
                    val processName = info.processName
                    if (processName.endsWith(":phoenix")) {
                        return
                    }
                }
            }
        }

        Timber.a("Application Initialization")

        // Initializing logging solution
        Timber.plant(timberTree.get() as Timber.Tree)

        enableCrashlytics()

        Paper.init(applicationContext)

        if (PermissionChecker.from(this).isEnabled()) {
            AppStartup.launch(AppStartupLauncher(this, null))
        }
    }

    fun enableCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * DI Variables
     */
    var firstTimber: GetCultureCodeUseCase? = null

    var secondTimber: GetCultureCodeUseCase? = null

    @Inject
    lateinit var timberTree: GetCultureCodeUseCase

    /**
     * Init DI injection
     */
    lateinit var appComponent: AppComponent

    @Inject
    @JvmField
    @Volatile // Marked volatile for the double-checked locking in initInjector()
    var injector: I_2? = null

    /**
     * Builds the injector on demand, so a request arriving before onCreate still gets a component.
     */
    override fun androidInjector(): I_2? {
        initInjector()
        return injector
    }

    /**
     * Only the first caller builds the component; if inject throws, a later call reuses the
     * existing appComponent.
     */
    fun initInjector() {
        if (injector == null) {
            synchronized(this) {
                if (injector == null) { // Must check the volatile field again within the synchronized block
                    if (!::appComponent.isInitialized) {
                        appComponent = DaggerAppComponent(
                            ActivityModule(16, null),
                            ServiceModule(15),
                            ActivityModule(15, null),
                            this
                        )
                    }
                    (appComponent as DaggerAppComponent).inject(this)
                    // inject must fill injector; if it is still null, startup fails here rather
                    // than later at first injection.
                    if (injector == null) {
                        throw IllegalStateException( /* message= */
                            "The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication")
                    }
                }
            }
        }
    }

    /**
     * App language
     */
    private var language: Language? = null

    /**
     * External flag to track initialization
     */
    var initialized: Boolean = false

    /**
     * Runs before onCreate; SplitCompat is installed only when the checker is disabled, the
     * reverse of the AppStartup condition.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (PermissionChecker.from(this).isEnabled().not()) {
            Timber.a("SplitCompat Install")
            SplitCompat.d(this, false)
        }
    }
}
