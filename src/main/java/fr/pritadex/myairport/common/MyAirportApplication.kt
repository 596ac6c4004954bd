/*
 * Application entry point that builds the Dagger component and runs process startup. onCreate
 * first injects dependencies through onCreateBase, then returns early inside a process whose name
 * ends with ":phoenix". Otherwise it plants the injected Timber tree, initializes Firebase, turns
 * on Crashlytics collection and initializes Paper storage. For non-instant installs it then
 * launches appStartupLauncher on GlobalScope. initInjector creates the component lazily under
 * double-checked locking, and androidInjector calls it, so injection also works when requested
 * before onCreate.
 */
package fr.pritadex.myairport.common

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.core.domain.model.language.Language
import io.paperdb.Paper
import javax.inject.Inject
import startup.InitAppInstanceIdUseCase
import startup.InitLanguageUseCase
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.mapper.appStartupLauncher
import timber.log.Timber

class MyAirportApplication : Application(), HasAndroidInjector {

    /**
     * onCreate calls this in place of super.onCreate, so invoking it again elsewhere would repeat
     * the framework call and the injection.
     */
    fun onCreateBase() {
        super.onCreate()
        initInjector()
    }

    override fun onCreate() {
        onCreateBase()

        // Skip initialization in the ProcessPhoenix process
        val myPid = android.os.Process.myPid()
        // A null process list simply falls through to normal initialization.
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

        // timberTree is only set by the inject call made in onCreateBase, which is why planting
        // has to come after it; this debug line runs before the injected tree is planted.
        Timber.d("Application Initialization")

        // Initializing logging solution
        Timber.plant(timberTree.get())

        // The default Firebase app, from the google_app_id resources (a no-op once the init provider ran)
        FirebaseApp.initializeApp(this)

        enableCrashlytics()

        Paper.init(applicationContext)

        // Instant apps skip the background startup launch; GlobalScope ties that work to the
        // process rather than to any component.
        if (!packageManager.isInstantApp) {
            @OptIn(DelicateCoroutinesApi::class)
            GlobalScope.launch { appStartupLauncher() }
        }
    }

    fun enableCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * DI Variables
     */
    var firstTimber: Lazy<Timber.Tree>? = null

    var secondTimber: Lazy<Timber.Tree>? = null

    @Inject
    lateinit var timberTree: Lazy<Timber.Tree>

    lateinit var handleDefaultLanguageUseCase: Lazy<InitLanguageUseCase>

    lateinit var handleAppInstanceIdUseCase: Lazy<InitAppInstanceIdUseCase>

    /**
     * Init DI injection
     */
    lateinit var appComponent: AppComponent

    /**
     * Stays null until the component's inject call fills it, and initInjector treats null as "not
     * yet injected".
     */
    @Inject
    @JvmField
    @Volatile // Marked volatile for the double-checked locking in initInjector()
    var injector: DispatchingAndroidInjector<Any>? = null

    /**
     * Runs initInjector first, so the non-null assertion relies on initInjector having thrown if
     * the field is still unset.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        initInjector()
        return injector!!
    }

    fun initInjector() {
        if (injector == null) {
            synchronized(this) {
                if (injector == null) { // Must check the volatile field again within the synchronized block
                    // An appComponent that is already assigned is reused, and a new one is only
                    // built when none exists.
                    if (!::appComponent.isInitialized) {
                        appComponent = DaggerAppComponent(this)
                    }
                    (appComponent as DaggerAppComponent).inject(this)
                    // Catches a component whose inject call completed without setting the field.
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
    var currentLanguage: Language? = null

    /**
     * Read-only view of currentLanguage, null until something assigns it.
     */
    val language: Language? get() = currentLanguage

    /**
     * External flag to track initialization
     */
    var initialized: Boolean = false

    /**
     * For instant apps SplitCompat is installed while the base context is attached, which is
     * before onCreate, so split code is available during startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (packageManager.isInstantApp) {
            Timber.d("SplitCompat Install")
            SplitCompat.install(this)
        }
    }
}
