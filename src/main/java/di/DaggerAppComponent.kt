package di

import app.tracking2.FirebaseEventLogger
import app.tracking2.ScreenViewTracker
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.common.MyAirportApplication
import instance.GetAppInstanceIdUseCase
import instance.SaveAppInstanceIdUseCase
import javax.inject.Provider
import language.GetLanguageUseCase
import language.SaveLanguageUseCase
import startup.GetDefaultLanguageUseCase
import startup.InitAppInstanceIdUseCase
import startup.InitLanguageUseCase
import timber.log.Timber

/**
 * The application's object graph, written by hand: each binding is built on first use and kept
 * for the life of the process.
 */
class DaggerAppComponent(private val application: MyAirportApplication) : AppComponent {

    val firebaseAnalyticsProvider: Provider<FirebaseAnalytics> =
        DoubleCheck.provider(Provider { FirebaseAnalytics.getInstance(application) })

    val firebaseEventLoggerProvider: Provider<FirebaseEventLogger> =
        DoubleCheck.provider(Provider { FirebaseEventLogger(firebaseAnalyticsProvider) })

    override val sendScreenTrackingUseCaseProvider: Provider<ScreenViewTracker> =
        DoubleCheck.provider(Provider { ScreenViewTracker(firebaseEventLoggerProvider) })

    val timberTreeProvider: Provider<Timber.Tree> = DoubleCheck.provider(Provider { Timber.DebugTree() })

    private val applicationProvider: Provider<MyAirportApplication> = Provider { application }

    val initLanguageUseCaseProvider: Provider<InitLanguageUseCase> = DoubleCheck.provider(Provider {
        InitLanguageUseCase(
            GetLanguageUseCase(),
            DoubleCheck.lazy(Provider { SaveLanguageUseCase() }),
            DoubleCheck.lazy(Provider { GetDefaultLanguageUseCase() }),
            DoubleCheck.lazy(applicationProvider)
        )
    })

    val initAppInstanceIdUseCaseProvider: Provider<InitAppInstanceIdUseCase> = DoubleCheck.provider(Provider {
        InitAppInstanceIdUseCase(GetAppInstanceIdUseCase(), SaveAppInstanceIdUseCase(), DoubleCheck.lazy(applicationProvider))
    })

    /** Activities that are injected through the application's injector, by class. */
    private val injectorFactories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = emptyMap()

    override fun getApplication(): MyAirportApplication = application

    override fun inject(application: MyAirportApplication) {
        application.timberTree = DoubleCheck.lazy(timberTreeProvider)
        application.handleDefaultLanguageUseCase = DoubleCheck.lazy(initLanguageUseCaseProvider)
        application.handleAppInstanceIdUseCase = DoubleCheck.lazy(initAppInstanceIdUseCaseProvider)
        application.injector = DispatchingAndroidInjector_Factory.newInstance<Any>(injectorFactories, emptyMap())
    }
}
