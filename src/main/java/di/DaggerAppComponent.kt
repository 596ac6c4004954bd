package di

import app.auth.AuthFlowCoordinator
import app.auth.token.AccessTokenProvider
import app.auth.token.AuthorizedTokenUseCase
import app.auth.token.GetValidAccessTokenUseCase
import app.auth.token.IsTokenRefreshNeededUseCase
import app.auth.token.TokenRefresher
import app.cache.SecureCacheEntry
import app.cache3.CacheDaoHolder
import app.di.AppConfigProvider
import app.environment.ApiEnvironment
import app.flight.remote.FlightRemoteDataSource
import app.language.CultureProvider
import app.maintenance.check.CheckServerHealthUseCase
import app.maintenance.check.MaintenanceRepositoryHolder
import app.maintenance2.ServerDownChecker
import app.maintenance3.ServerHealthChecker
import app.module.ErrorDialog
import app.module.ServiceModule
import app.network.CustomOkHttpClientBuilder
import app.network.LoggingInterceptor
import app.network.NetworkErrorClassifier
import app.network.RetrofitFactory
import app.profile.ClearSessionUseCase
import app.remoteconfig.GetInitializedRemoteConfigUseCase
import app.remoteconfig.RemoteConfigFetcher
import app.sheet.InjectingActivity
import fr.pritadex.myairport.webview.ui.WebViewActivity
import app.repository.IdentityRepositoryImpl
import app.repository.LanguageRepositoryImpl
import app.repository.MaintenanceRepositoryImpl
import app.repository.UserRepository
import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.framework.user.datasource.net.UserApiService
import user.api.UserRemoteDataSource
import app.tracking2.FirebaseEventLogger
import app.util2.ConnectivityChecker
import flight.FlightSearchPagerFactory
import fr.pritadex.myairport.framework.flight.datasource.net.FlightApiService
import fr.pritadex.myairport.framework.identity.datasource.net.IdentityApiService
import fr.pritadex.myairport.framework.maintenance.datasource.net.MaintenanceApiService
import identity.IdentityConfig
import identity.auth.AccessTokenRepository
import identity.token.IdentityTokenDataSource
import io.paperdb.Paper
import okhttp3.OkHttpClient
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.GetFeatureConfigUseCase
import app.config.GetGlobalConfigUseCase
import app.config2.ConfigRepository
import app.config3.ConfigRemoteDataSource
import app.domain.InfoRepository
import app.domain.NotificationRepository
import app.info.usecase.GetAppUpdateRequirementUseCase
import app.info.usecase.RefreshNewsInfoUseCase
import app.maintenance.check.IsServerDownUseCase
import app.notification.HandleNotificationPingSendingUseCase
import app.notification.SendNotificationFeedbackUseCase
import app.repository.ConfigRepositoryImpl
import app.startup.AppStartViewModel
import fr.pritadex.myairport.framework.config.net.ConfigApiService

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

    // Network: the proxy URL, the shared HTTP client and the Retrofit services

    private val serviceModule = ServiceModule()

    private val errorDialogModule = ErrorDialog()

    private val apiEnvironmentProvider: Provider<ApiEnvironment> = Provider { ApiEnvironment.Prod }

    val baseUrlProvider: Provider<Any?> = AppConfigProvider(serviceModule, apiEnvironmentProvider, 0)

    val customOkHttpClientBuilderProvider: Provider<CustomOkHttpClientBuilder> = DoubleCheck.provider(Provider {
        CustomOkHttpClientBuilder(listOf("api.airport.example", "preprod.airport.example"))
    })

    val okHttpClientProvider: Provider<Any?> =
        DoubleCheck.provider(AppConfigProvider(serviceModule, customOkHttpClientBuilderProvider, 6))

    val retrofitFactoryProvider: Provider<RetrofitFactory> = DoubleCheck.provider(Provider {
        RetrofitFactory(okHttpClientProvider.get() as OkHttpClient, customOkHttpClientBuilderProvider.get())
    })

    val loggingInterceptorProvider: Provider<LoggingInterceptor> = DoubleCheck.provider(Provider { LoggingInterceptor() })

    /** A Retrofit service of the proxy, with the given timeout (seconds) in its three slots. */
    private fun <T> apiService(serviceClass: Class<T>, timeout: Long?): Provider<T> = DoubleCheck.provider(Provider {
        retrofitFactoryProvider.get().getRetrofit(
            serviceClass, baseUrlProvider.get() as String, timeout, timeout, timeout, loggingInterceptorProvider.get()
        ).create(serviceClass)
    })

    val maintenanceApiServiceProvider: Provider<MaintenanceApiService> = apiService(MaintenanceApiService::class.java, null)

    val identityApiServiceProvider: Provider<IdentityApiService> = apiService(IdentityApiService::class.java, 60L)

    val networkErrorClassifierProvider: Provider<NetworkErrorClassifier> =
        DoubleCheck.provider(Provider { NetworkErrorClassifier(ConnectivityChecker()) })

    // Language and identity

    val cultureProvider: Provider<CultureProvider> = DoubleCheck.provider(Provider {
        CultureProvider(LanguageRepositoryImpl(CacheDaoHolder(SecureCacheEntry(Paper.book(), "language_entity", false, null))))
    })

    private val clientSecretProvider: Provider<String> = Provider { "YOUR_CLIENT_SECRET" }

    val identityRepositoryProvider: Provider<IdentityRepositoryImpl> = DoubleCheck.provider(Provider {
        IdentityRepositoryImpl(
            AccessTokenRepository(
                AppConfigProvider(errorDialogModule, clientSecretProvider, 1).get() as IdentityConfig,
                AppConfigProvider(errorDialogModule, clientSecretProvider, 3).get() as IdentityConfig,
                AppConfigProvider(errorDialogModule, clientSecretProvider, 4).get() as IdentityConfig,
                SecureCacheEntry(Paper.book(), "access_token", false, null),
                SecureCacheEntry(Paper.book(), "anonymous_access_token", false, null),
                IdentityTokenDataSource(
                    identityApiServiceProvider.get(), DoubleCheck.lazy(cultureProvider), networkErrorClassifierProvider.get()
                )
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    // User

    val userApiServiceProvider: Provider<UserApiService> = apiService(UserApiService::class.java, null)

    /** The user's caches (Paper), and the user endpoints. */
    val userRepositoryProvider: Provider<UserRepository> = DoubleCheck.provider(Provider {
        UserRepository(
            UserRepositoryImpl(
                SecureCacheEntry(Paper.book(), "user_entity", true, null),
                SecureCacheEntry(Paper.book(), "biometric_available", false, null),
                SecureCacheEntry(Paper.book(), "biometric_activated", false, null),
                SecureCacheEntry(Paper.book(), "loyalty_card_entity", true, null),
                SecureCacheEntry(Paper.book(), "last_login_email", false, null),
                SecureCacheEntry(Paper.book(), "user_points_entity", true, null),
                SecureCacheEntry(Paper.book(), "solicitations_entity", true, null),
                UserRemoteDataSource(userApiServiceProvider.get(), DoubleCheck.lazy(cultureProvider), networkErrorClassifierProvider.get())
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /** Not built yet: it needs every repository the user's session touches. */
    val clearSessionUseCaseProvider: Provider<ClearSessionUseCase> =
        Provider { throw UnsupportedOperationException("ClearSessionUseCase: the session repositories are not bound yet") }

    val getValidAccessTokenUseCaseProvider: Provider<GetValidAccessTokenUseCase> = DoubleCheck.provider(Provider {
        GetValidAccessTokenUseCase(
            identityRepositoryProvider.get(),
            IsTokenRefreshNeededUseCase(),
            TokenRefresher(identityRepositoryProvider.get(), DoubleCheck.lazy(clearSessionUseCaseProvider), IsTokenRefreshNeededUseCase())
        )
    })

    val authorizedTokenUseCaseProvider: Provider<AuthorizedTokenUseCase> = DoubleCheck.provider(Provider {
        AuthorizedTokenUseCase(
            identityRepositoryProvider.get(),
            IsTokenRefreshNeededUseCase(),
            getValidAccessTokenUseCaseProvider.get(),
            AccessTokenProvider(identityRepositoryProvider.get(), IsTokenRefreshNeededUseCase())
        )
    })

    val authFlowCoordinatorProvider: Provider<AuthFlowCoordinator> = DoubleCheck.provider(Provider {
        AuthFlowCoordinator(DoubleCheck.lazy(getValidAccessTokenUseCaseProvider), DoubleCheck.lazy(authorizedTokenUseCaseProvider))
    })

    // Maintenance

    val remoteConfigFetcherProvider: Provider<RemoteConfigFetcher> =
        DoubleCheck.provider(Provider { RemoteConfigFetcher(GetInitializedRemoteConfigUseCase()) })

    val maintenanceRepositoryProvider: Provider<MaintenanceRepositoryImpl> = DoubleCheck.provider(Provider {
        MaintenanceRepositoryImpl(
            ServerDownChecker(
                ServerHealthChecker(
                    maintenanceApiServiceProvider.get(), DoubleCheck.lazy(cultureProvider), networkErrorClassifierProvider.get()
                ),
                DoubleCheck.lazy(remoteConfigFetcherProvider)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    override val checkServerHealthUseCaseProvider: Provider<CheckServerHealthUseCase> = Provider {
        CheckServerHealthUseCase(MaintenanceRepositoryHolder(maintenanceRepositoryProvider.get()), maintenanceRepositoryProvider.get())
    }

    // Flights and airlines

    val flightApiServiceProvider: Provider<FlightApiService> = apiService(FlightApiService::class.java, null)

    val flightRepositoryProvider: Provider<app.repository.FlightRepositoryImpl> = DoubleCheck.provider(Provider {
        app.repository.FlightRepositoryImpl(
            flight.repository.FlightRepositoryImpl(
                SecureCacheEntry(Paper.book(), "destinations", false, null),
                SecureCacheEntry(Paper.book(), "history_search_destinations", false, null),
                SecureCacheEntry(Paper.book(), "history_search_queries", false, null),
                SecureCacheEntry(Paper.book(), "companies", false, null),
                FlightRemoteDataSource(flightApiServiceProvider.get(), DoubleCheck.lazy(cultureProvider), networkErrorClassifierProvider.get())
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    val getAirlineUseCaseProvider: Provider<FlightSearchPagerFactory> =
        Provider { FlightSearchPagerFactory(flightRepositoryProvider.get()) }

    // Flight search screen (flight3): its view model factory and image loader

    /** Not bound yet: no implementation of the user repository (app.domain.BookingApi) is in the build. */
    val flightUserRepositoryProvider: Provider<app.domain.BookingApi> =
        Provider { throw UnsupportedOperationException("BookingApi: its implementation is not bound yet") }

    /** The news repository, asked for only when the flight search reads the news. */
    private val flightNewsInfoRepository = object : InfoRepository {
        override suspend fun getAppUpdateRequirement() = infoRepositoryProvider.get().getAppUpdateRequirement()
        override fun getNewsInfos(fetchPolicy: app.auth.FetchPolicy) = infoRepositoryProvider.get().getNewsInfos(fetchPolicy)
    }

    fun flightSearchViewModelFactory(): app.flight.detail.FlightSearchViewModelFactory {
        val repository = flightRepositoryProvider.get()
        val searchFlightsUseCase = flight.SearchFlightsUseCase(repository)
        return app.flight.detail.FlightSearchViewModelFactory(
            app.profile.IsUserValidUseCase(object : app.domain.BookingApi {
                override val isLoggedOut get() = flightUserRepositoryProvider.get().isLoggedOut
                override suspend fun clearCache() = flightUserRepositoryProvider.get().clearCache()
                override suspend fun clearUserData() = flightUserRepositoryProvider.get().clearUserData()
                override suspend fun clearSessionData() = flightUserRepositoryProvider.get().clearSessionData()
                override suspend fun loadUser() = flightUserRepositoryProvider.get().loadUser()
            }),
            searchFlightsUseCase,
            flight.GetDestinationsUseCase(repository),
            flight.GetHistorySearchItemsUseCase(repository),
            flight.GetAirlinesUseCase(repository),
            flight.SearchAirlinesUseCase(repository),
            app.scan.ScanBoardingPassUseCase(),
            flight.GetScannedBoardingPassInfoUseCase(searchFlightsUseCase),
            banner.BannerUrlResolver(GetLanguageUseCase(), getGlobalConfigUseCaseProvider.get()),
            app.news.viewmodel.NewsInteractor(app.info.usecase.ServiceInfoUseCase(flightNewsInfoRepository))
        )
    }

    /** Not bound yet: the image cache's use cases are not in the build. */
    private val imageCacheUseCaseProvider: Provider<Any> =
        Provider { throw UnsupportedOperationException("image cache: its use cases are not bound yet") }

    val imageLoaderScopeProvider: Provider<kotlinx.coroutines.CoroutineScope> = DoubleCheck.provider(Provider {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main)
    })

    fun imageLoadRequest(): app.imageloader.ImageLoadRequest = app.imageloader.ImageLoadRequest(
        DoubleCheck.lazy(imageCacheUseCaseProvider),
        DoubleCheck.lazy(imageCacheUseCaseProvider),
        DoubleCheck.lazy(imageCacheUseCaseProvider),
        DoubleCheck.lazy(imageLoaderScopeProvider),
        DoubleCheck.lazy(imageCacheUseCaseProvider)
    )

    // Configuration

    val configApiServiceProvider: Provider<ConfigApiService> = apiService(ConfigApiService::class.java, null)

    val configRepositoryProvider: Provider<ConfigRepositoryImpl> = DoubleCheck.provider(Provider {
        ConfigRepositoryImpl(
            ConfigRepository(
                SecureCacheEntry(Paper.book(), "global_config", false, null),
                SecureCacheEntry(Paper.book(), "feature_config", false, null),
                ConfigRemoteDataSource(configApiServiceProvider.get(), DoubleCheck.lazy(cultureProvider), networkErrorClassifierProvider.get())
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    val getGlobalConfigUseCaseProvider: Provider<GetGlobalConfigUseCase> =
        Provider { GetGlobalConfigUseCase(configRepositoryProvider.get()) }

    val getFeatureConfigUseCaseProvider: Provider<GetFeatureConfigUseCase> =
        Provider { GetFeatureConfigUseCase(configRepositoryProvider.get()) }

    val isServerDownUseCaseProvider: Provider<IsServerDownUseCase> =
        Provider { IsServerDownUseCase(checkServerHealthUseCaseProvider.get()) }

    // Information (update requirement, news) and notifications

    /** Not built yet: its implementation (app.repository.InfoRepositoryImpl) is not in the build. */
    val infoRepositoryProvider: Provider<InfoRepository> =
        Provider { throw UnsupportedOperationException("InfoRepository: its implementation is not bound yet") }

    /** Not built yet: its implementation (app.repository.NotificationRepositoryImpl) is not in the build. */
    val notificationRepositoryProvider: Provider<NotificationRepository> =
        Provider { throw UnsupportedOperationException("NotificationRepository: its implementation is not bound yet") }

    val getAppUpdateRequirementUseCaseProvider: Provider<GetAppUpdateRequirementUseCase> =
        Provider { GetAppUpdateRequirementUseCase(infoRepositoryProvider.get()) }

    val refreshNewsInfoUseCaseProvider: Provider<RefreshNewsInfoUseCase> =
        Provider { RefreshNewsInfoUseCase(infoRepositoryProvider.get()) }

    val handleNotificationPingSendingUseCaseProvider: Provider<HandleNotificationPingSendingUseCase> =
        Provider { HandleNotificationPingSendingUseCase(notificationRepositoryProvider.get()) }

    val sendNotificationFeedbackUseCaseProvider: Provider<SendNotificationFeedbackUseCase> =
        Provider { SendNotificationFeedbackUseCase(notificationRepositoryProvider.get()) }

    /**
     * MainActivity's view model. (AppStartViewModelFactory builds the same, but its file waits on the points
     * view models.)
     */
    fun appStartViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AppStartViewModel(
            DoubleCheck.lazy(getAppUpdateRequirementUseCaseProvider),
            DoubleCheck.lazy(getGlobalConfigUseCaseProvider),
            DoubleCheck.lazy(getFeatureConfigUseCaseProvider),
            DoubleCheck.lazy(refreshNewsInfoUseCaseProvider),
            DoubleCheck.lazy(handleNotificationPingSendingUseCaseProvider),
            DoubleCheck.lazy(isServerDownUseCaseProvider)
        ) as T
    }

    /** Activities that are injected through the application's injector, by class. */
    private val injectorFactories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        WebViewActivity::class.java to injectingActivityInjector()
    )

    /** An InjectingActivity gets the screen tracking and the application's injector. */
    private fun injectingActivityInjector(): Provider<AndroidInjector.Factory<*>> = Provider {
        AndroidInjector.Factory<InjectingActivity> {
            AndroidInjector { activity ->
                activity.sendScreenTrackingUseCase = DoubleCheck.lazy(sendScreenTrackingUseCaseProvider)
                activity.androidInjector = application.injector!!
            }
        }
    }

    override fun getApplication(): MyAirportApplication = application

    override fun inject(application: MyAirportApplication) {
        application.timberTree = DoubleCheck.lazy(timberTreeProvider)
        application.handleDefaultLanguageUseCase = DoubleCheck.lazy(initLanguageUseCaseProvider)
        application.handleAppInstanceIdUseCase = DoubleCheck.lazy(initAppInstanceIdUseCaseProvider)
        application.injector = DispatchingAndroidInjector_Factory.newInstance<Any>(injectorFactories, emptyMap())
    }
}
