/*
 * Wires the application's object graph by hand. Each field is a javax Provider: those wrapped in
 * DoubleCheck.provider build their object once and return it afterwards, while plain Provider
 * lambdas build a fresh object on every get(). Network services come from apiService, which makes
 * one Retrofit service per class over a shared OkHttp client and the authorization interceptor,
 * and each repository pairs Paper-backed cache entries with a remote data source from
 * ServiceFactory and the shared AuthFlowCoordinator. Screens obtain view-model factories from the
 * fun members, which read the repositories at call time, and the application and messaging service
 * receive their fields through the two inject methods.
 */
package di

import account.password.DisconnectUserFlow
import account.password.LoginTrackingSender
import account.password.UserSessionManager
import account.profile.LoginViewModel
import app.booking2.GetBookingCurrentOrdersUseCase
import app.domain.BookmarksRepository
import app.domain.CardRepository
import app.bookmark.BookmarkRemoteDataSource
import app.bookmark.BookmarksDataSourceImpl
import app.cache.PrefixedBookCache
import app.util2.KeystoreCrypto
import biometric2.BiometricPasswordEncryptor
import biometric2.ShowBiometricPromptUseCase
import app.profile.ChangePasswordUseCase
import app.repository.BookmarksRepositoryImpl
import app.repository.TileRepositoryImpl
import app.tile.remote.TileSetGroupRepository
import framework.tile.remote.TileSetGroupFetcher
import fr.pritadex.myairport.framework.bookmark.net.BookmarkApiService
import fr.pritadex.myairport.framework.tile.net.TileApiService
import app.loyalty.GetLoyaltyProgramLinkUseCase
import app.mapper.PermissionRequester
import app.profile.LoadUserUseCase
import app.profile.RefreshUserUseCase
import app.profile.ResetPasswordUseCase
import app.profile.UpdateUserUseCase
import app.profile.UserProfileUseCase
import app.profile.UserSessionHolder
import app.profile.VerifyBiometricPasswordUseCase
import app.profile.points.PatternValidator
import app.user.UserViewModelFactory
import biometric2.BiometricAvailabilityChecker
import app.notification2.NotificationTokenHandler
import app.roadmap.CreateRoadmapUseCase
import flight.GetFlightUseCase
import app.auth.AuthFlowCoordinator
import app.auth.token.AccessTokenProvider
import app.auth.token.AuthorizedTokenUseCase
import app.auth.token.GetValidAccessTokenUseCase
import app.auth.token.IsTokenRefreshNeededUseCase
import app.auth.token.TokenRefresher
import app.cache.SecureCacheEntry
import app.domain.AppRepository
import app.repository.AppRepositoryImpl
import cache.CacheDaoSet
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
import app.network.TimeOutInterceptor
import app.network.NetworkErrorClassifier
import app.network.RetrofitFactory
import app.profile.ClearSessionUseCase
import app.profile.ModuleProvider
import app.profile.ProviderFactory
import app.remoteconfig.GetInitializedRemoteConfigUseCase
import app.remoteconfig.RemoteConfigFetcher
import app.sheet.InjectingActivity
import app.language.LanguageProvider
import app.legal.LegalViewModelFactory
import app.update.AppSynchronizer
import fr.pritadex.myairport.terms.ui.NewLoyaltyTermsOfUseActivity
import fr.pritadex.myairport.terms.ui.StartTermsOfUseActivity
import fr.pritadex.myairport.terms.ui.TermsOfUseActivity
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
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.tracking2.ScreenViewTracker
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import app.auth.token.ServiceFactory
import fr.pritadex.myairport.framework.config.cache.model.FeatureConfigEntity
import fr.pritadex.myairport.framework.config.cache.model.GlobalConfigEntity
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity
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
import app.config4.ConfigSaver
import app.config2.ConfigRepository
import app.config3.ConfigRemoteDataSource
import app.domain.InfoRepository
import app.domain.NotificationRepository
import app.info.usecase.GetAppUpdateRequirementUseCase
import app.info.usecase.RefreshNewsInfoUseCase
import app.maintenance.check.IsServerDownUseCase
import notification.NotificationStatusProvider
import app.notification.SendNotificationFeedbackUseCase
import app.repository.ConfigRepositoryImpl
import app.startup.AppStartViewModel
import app.split.SplitCompatHelper
import app.home.remote.HomeTilesGroupNetworkDao
import app.jalterel.remote.HomeTilesGroupRepository
import app.repository.HomeTileRepositoryImpl
import app.repository.InfoRepositoryImpl
import fr.pritadex.myairport.framework.home.net.HomeApiService
import fr.pritadex.myairport.framework.info.net.InfoApiService
import app.hometile.remote.InfoRepository as InfoDataSource
import app.info.fetch.InfoRepository as InfoNetworkDao
import fr.pritadex.myairport.framework.config.net.ConfigApiService
import android.os.Build
import app.identity.GetAccessTokenUseCase
import app.identity.GetAnonymousAccessTokenUseCase
import app.network.AuthorizationInterceptor
import app.profile.UserSessionFlow
import app.security.protection.ProtectionInstanceProvider
import app.security.protection.ProtectionTokenSource
import notification.NotificationSource
import app.domain.LoyaltyRepository
import app.mapper.PermissionChecker
import app.notification.data.NotificationDataSources
import app.notification2.FirebaseNotificationHandler
import app.notification2.NotificationFactory
import app.notification2.NotificationTokenManager
import app.profile.GetCurrentUserUseCase
import app.repository.NotificationRepositoryImpl
import app.roadmap.LoadRoadmapsUseCase
import app.cache.flush.RoadmapRepositoryImpl
import app.repository.RoadmapRepository
import app.roadmap2.RoadmapApiClient
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import appwidget.AppWidgetUpdater
import fr.pritadex.myairport.framework.notification.net.NotificationApiService
import fr.pritadex.myairport.notification.service.AdpFirebaseMessagingService
import fr.pritadex.myairport.notification.service.CreateNotificationUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import notification.NotificationCleanupUseCase
import notification.NotificationSyncUseCase
import notification2.NotificationMapper
import settings.AreFlightNotificationsActivatedUseCase
import app.pritalio.RptnConfigFetcher
import app.repository.RptnRepositoryImpl
import app.tracking.SendButtonClickedTrackingUseCase
import fr.pritadex.myairport.framework.rptn.net.RptnApiService
import rptn.RptnConfigRepositoryImpl

/**
 * The application's object graph, written by hand: each binding is built on first use and kept
 * for the life of the process.
 */
class DaggerAppComponent(private val application: MyAirportApplication) : AppComponent {

    /**
     * Held once; every event logger below reads FirebaseAnalytics through this provider, and
     * getInstance is given the application passed to the constructor.
     */
    val firebaseAnalyticsProvider: Provider<FirebaseAnalytics> =
        DoubleCheck.provider(Provider { FirebaseAnalytics.getInstance(application) })

    /** The class that [kind] of the first commit's switching provider (ProviderFactory) builds from [dependency]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> built(kind: Int, dependency: Provider<*>): T = ProviderFactory(dependency, kind).get() as T

    /** The same, made once. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> single(kind: Int, dependency: Provider<*>): Provider<T> =
        DoubleCheck.provider(ProviderFactory(dependency, kind) as Provider<T>)

    /**
     * single hands the analytics provider to ProviderFactory with kind 16 and memoizes the result,
     * so the process shares one event logger; the cast is unchecked, so a kind that built another
     * type would throw ClassCastException where get() is first used, not here.
     */
    val firebaseEventLoggerProvider: Provider<FirebaseEventLogger> = single(16, firebaseAnalyticsProvider)

    /**
     * single takes the event logger provider object while the constructor runs, so
     * firebaseEventLoggerProvider must stay declared above this line; declared below, it would
     * still be null when passed here.
     */
    override val sendScreenTrackingUseCaseProvider: Provider<ScreenViewTracker> = single(15, firebaseEventLoggerProvider)

    /**
     * One DebugTree for the process; inject(application) hands it to the application as a lazy.
     */
    val timberTreeProvider: Provider<Timber.Tree> = DoubleCheck.provider(Provider { Timber.DebugTree() })

    /**
     * Builds nothing: it returns the constructor's application, for the places that need a
     * Provider or Lazy of it.
     */
    private val applicationProvider: Provider<MyAirportApplication> = Provider { application }

    /**
     * Built once on first get(); the reading use case gets the language repository at once, while
     * saving, the default language and the application are lazies that stay unbuilt until
     * InitLanguageUseCase asks for them.
     */
    val initLanguageUseCaseProvider: Provider<InitLanguageUseCase> = DoubleCheck.provider(Provider {
        InitLanguageUseCase(
            GetLanguageUseCase(languageRepositoryProvider.get()),
            DoubleCheck.lazy(Provider { SaveLanguageUseCase(languageRepositoryProvider.get()) }),
            DoubleCheck.lazy(Provider { GetDefaultLanguageUseCase() }),
            DoubleCheck.lazy(applicationProvider)
        )
    })

    val initAppInstanceIdUseCaseProvider: Provider<InitAppInstanceIdUseCase> = DoubleCheck.provider(Provider {
        // ServiceFactory with kind 26 receives the two instance-id use case providers and the
        // application, and the result is cast to InitAppInstanceIdUseCase, so that kind must yield
        // that type or the first get() throws ClassCastException.
        ServiceFactory(Provider { GetAppInstanceIdUseCase() }, Provider { SaveAppInstanceIdUseCase() }, applicationProvider, 26).get() as InitAppInstanceIdUseCase
    })

    // Network: the proxy URL, the shared HTTP client and the Retrofit services

    private val serviceModule = ServiceModule()

    /**
     * Used only as the module argument of the three AppConfigProvider calls that build the
     * identity configs.
     */
    private val errorDialogModule = ErrorDialog()

    /**
     * The environment is fixed to Prod; the base URL and the protection token's URL are both read
     * from AppConfigProvider over this provider.
     */
    private val apiEnvironmentProvider: Provider<ApiEnvironment> = Provider { ApiEnvironment.Prod }

    /**
     * Not memoized: each get() asks AppConfigProvider again, and callers cast the result to
     * String, so the base URL must come back as a String or those casts throw.
     */
    val baseUrlProvider: Provider<Any?> = AppConfigProvider(serviceModule, apiEnvironmentProvider, 0)

    /**
     * One builder for the process, given a list of two host names; the same instance is passed to
     * the OkHttp client's provider and to RetrofitFactory.
     */
    val customOkHttpClientBuilderProvider: Provider<CustomOkHttpClientBuilder> = DoubleCheck.provider(Provider {
        CustomOkHttpClientBuilder(listOf("api.airport.example", "preprod.airport.example"))
    })

    /**
     * The shared HTTP client, made once by AppConfigProvider kind 6 from the builder provider; it
     * is typed Any?, so RetrofitFactory's provider casts it to OkHttpClient.
     */
    val okHttpClientProvider: Provider<Any?> =
        DoubleCheck.provider(AppConfigProvider(serviceModule, customOkHttpClientBuilderProvider, 6))

    /**
     * Every Retrofit service below goes through this one factory, so they share the single OkHttp
     * client and builder.
     */
    val retrofitFactoryProvider: Provider<RetrofitFactory> = DoubleCheck.provider(Provider {
        RetrofitFactory(okHttpClientProvider.get() as OkHttpClient, customOkHttpClientBuilderProvider.get())
    })

    /**
     * One logging interceptor, passed last to every service apiService builds.
     */
    val loggingInterceptorProvider: Provider<LoggingInterceptor> = DoubleCheck.provider(Provider { LoggingInterceptor() })

    /**
     * A Retrofit service of the proxy, with the given timeout (seconds) in its three slots, as the first commit's
     * ApiServiceProvider and ApiServiceFactory wire each service: a method's own timeout headers apply first
     * (TimeOutInterceptor), then the access token and the app's headers (AuthorizationInterceptor), then logging.
     */
    private fun <T> apiService(serviceClass: Class<T>, timeout: Long?): Provider<T> =
        DoubleCheck.provider(Provider {
            // Runs once per service field, on its first get(). The same timeout fills all three
            // slots, so null leaves each null and 60 puts 60 in each. Each service gets a new
            // TimeOutInterceptor but the shared authorization and logging interceptors. Reading
            // authorizationInterceptorProvider works only because this runs at first use: that
            // field is declared far below and is still null while the constructor runs.
            retrofitFactoryProvider.get().getRetrofit(
                serviceClass, baseUrlProvider.get() as String, timeout, timeout, timeout,
                TimeOutInterceptor(), authorizationInterceptorProvider.get(), loggingInterceptorProvider.get()
            ).create(serviceClass)
        })

    /**
     * The maintenance service passes null to RetrofitFactory in all three timeout slots, like most
     * services here.
     */
    val maintenanceApiServiceProvider: Provider<MaintenanceApiService> = apiService(MaintenanceApiService::class.java, null)

    /**
     * Identity calls pass 60 to each timeout slot, as do the config, RPTN and notification
     * services.
     */
    val identityApiServiceProvider: Provider<IdentityApiService> = apiService(IdentityApiService::class.java, 60L)

    /**
     * Memoized through ProviderFactory kind 3 around a ConnectivityChecker provider; every data
     * source built with ServiceFactory below receives this same classifier provider.
     */
    val networkErrorClassifierProvider: Provider<NetworkErrorClassifier> =
        single(3, Provider {
            // The reachability check connects to the API host (the stand-in's, in runs that set one)
            val apiUrl = (baseUrlProvider.get() as String).toHttpUrl()
            // toHttpUrl fills in the scheme's default port when the URL has none, so an https base
            // URL without a port gives 443 here, and a malformed base URL throws
            // IllegalArgumentException on first get().
            ConnectivityChecker(apiUrl.host, apiUrl.port)
        })

    // Language and identity

    val cultureProvider: Provider<CultureProvider> = DoubleCheck.provider(Provider {
        // CultureProvider reads the language through its own LanguageRepositoryImpl, separate from
        // languageRepositoryProvider's instance but over a cache holder built the same way on the
        // same Paper key.
        CultureProvider(LanguageRepositoryImpl(languageCacheDaoHolder()))
    })

    /** The language's cache. */
    private fun languageCacheDaoHolder(): CacheDaoHolder =
        built(8, Provider { SecureCacheEntry<Any>(Paper.book(), "language_entity", false, null) })

    private val clientSecretProvider: Provider<String> = Provider { "YOUR_CLIENT_SECRET" }

    /**
     * One identity repository: AppConfigProvider kinds 1, 3 and 4 each yield an IdentityConfig
     * from clientSecretProvider, the user and anonymous access tokens live under separate Paper
     * keys, and the token data source comes from ServiceFactory kind 10. It also reads
     * authFlowCoordinatorProvider, whose token use cases reach back to this repository through
     * lazies, so this repository must not be read while the coordinator is being built.
     */
    val identityRepositoryProvider: Provider<IdentityRepositoryImpl> = DoubleCheck.provider(Provider {
        IdentityRepositoryImpl(
            AccessTokenRepository(
                AppConfigProvider(errorDialogModule, clientSecretProvider, 1).get() as IdentityConfig,
                AppConfigProvider(errorDialogModule, clientSecretProvider, 3).get() as IdentityConfig,
                AppConfigProvider(errorDialogModule, clientSecretProvider, 4).get() as IdentityConfig,
                SecureCacheEntry(Paper.book(), "access_token", false, null),
                SecureCacheEntry(Paper.book(), "anonymous_access_token", false, null),
                (ServiceFactory(identityApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 10).get() as IdentityTokenDataSource)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    // User

    // Account: the user's calls carry the user's token, or else the anonymous one (AuthorizationInterceptor)

    val userApiServiceProvider: Provider<UserApiService> = apiService(UserApiService::class.java, null)

    /** The user's caches (Paper), and the user endpoints (the first commit's ModuleProvider, kind 1). */
    val userRepositoryProvider: Provider<UserRepository> = DoubleCheck.provider(Provider {
        // The user entity, loyalty card, points and solicitations entries get true as third
        // argument, the last login e-mail false; ModuleProvider kind 1 joins them with the user
        // data source into a UserRepositoryImpl, which UserRepository wraps with the shared
        // coordinator.
        UserRepository(
            ModuleProvider(
                Provider { SecureCacheEntry<Any>(Paper.book(), "user_entity", true, null) },
                Provider { PrefixedBookCache(Paper.book(), "biometric_available") },
                Provider { PrefixedBookCache(Paper.book(), "biometric_activated") },
                Provider { SecureCacheEntry<Any>(Paper.book(), "loyalty_card_entity", true, null) },
                Provider { SecureCacheEntry<Any>(Paper.book(), "last_login_email", false, null) },
                Provider { SecureCacheEntry<Any>(Paper.book(), "user_points_entity", true, null) },
                Provider { SecureCacheEntry<Any>(Paper.book(), "solicitations_entity", true, null) },
                ServiceFactory(userApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 24),
                1
            ).get() as UserRepositoryImpl,
            authFlowCoordinatorProvider.get()
        )
    })

    /** Account: the login (token/login, then the user's details, cached). */
    val userSessionFlowProvider: Provider<UserSessionFlow> =
        Provider { UserSessionFlow(userRepositoryProvider.get(), identityRepositoryProvider.get()) }

    /** Clears every repository the user's session touches. */
    val clearSessionUseCaseProvider: Provider<ClearSessionUseCase> = Provider {
        // Not memoized: each get() hands ModuleProvider kind 0 the providers of eight
        // repositories, user, identity, home, cards, bookmarks, booking, loyalty and
        // notifications, and casts the result to ClearSessionUseCase; a new repository holding
        // session data needs its provider added here.
        ModuleProvider(userRepositoryProvider, identityRepositoryProvider, homeRepositoryProvider, cardRepositoryProvider,
            bookmarksRepositoryProvider, bookingRepositoryProvider, loyaltyRepositoryProvider, notificationRepositoryProvider, 0
        ).get() as ClearSessionUseCase
    }

    // Account (profile home A1, login A2, log out A12)
    /** Logging out: clears the session, re-syncs the push token, reloads the roadmaps and redraws the widgets. */
    val disconnectUserFlowProvider: Provider<DisconnectUserFlow> = Provider {
        // A new flow per get(), with a new token manager and a new widget updater each time, over
        // the memoized repositories underneath.
        DisconnectUserFlow(clearSessionUseCaseProvider.get(), notificationTokenManagerProvider.get(),
            loadRoadmapsUseCaseProvider.get(), AppWidgetUpdater(application))
    }

    // Session (login A2, log out A12): the bookmarks and tile-set repositories the session clears and reloads
    val bookmarkApiServiceProvider: Provider<BookmarkApiService> = apiService(BookmarkApiService::class.java, null)
    /**
     * The bookmark ids are cached under one Paper key and fetched through ServiceFactory kind 5;
     * the same instance goes to the clear-session use case and the session manager.
     */
    val bookmarksRepositoryProvider: Provider<BookmarksRepository> = DoubleCheck.provider(Provider {
        BookmarksRepositoryImpl(
            BookmarksDataSourceImpl(
                SecureCacheEntry(Paper.book(), "bookmark_ids", false, null),
                (ServiceFactory(bookmarkApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 5).get() as BookmarkRemoteDataSource)
            ),
            authFlowCoordinatorProvider.get()
        )
    })
    /**
     * The tile-set groups' service; the repository below caches them in a PrefixedBookCache rather
     * than a SecureCacheEntry.
     */
    val tileApiServiceProvider: Provider<TileApiService> = apiService(TileApiService::class.java, null)
    /**
     * Typed as CardRepository, the instance is a TileRepositoryImpl over the tile-set group cache
     * and the fetcher from ServiceFactory kind 23.
     */
    val cardRepositoryProvider: Provider<CardRepository> = DoubleCheck.provider(Provider {
        TileRepositoryImpl(
            TileSetGroupRepository(
                PrefixedBookCache(Paper.book(), "tile_set_group"),
                (ServiceFactory(tileApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 23).get() as TileSetGroupFetcher)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /** The login's session: token/login and the user's details, then the loads a new session needs. */
    val userSessionManagerProvider: Provider<UserSessionManager> = Provider {
        // A new manager on every get(), with its own session flow, token manager, disconnect flow,
        // permission requester, widget updater and current-orders use case, around the memoized
        // home, card, bookmark and booking repositories.
        UserSessionManager(userSessionFlowProvider.get(), homeRepositoryProvider.get(), cardRepositoryProvider.get(),
            notificationTokenManagerProvider.get(), bookmarksRepositoryProvider.get(), disconnectUserFlowProvider.get(),
            PermissionRequester(PermissionChecker()), AppWidgetUpdater(application), loadRoadmapsUseCaseProvider.get(),
            GetBookingCurrentOrdersUseCase(bookingRepositoryProvider.get(), 1))
    }

    /** The profile home's user view model, shared by the activity and its fragments. */
    fun userViewModelFactory(): UserViewModelFactory {
        // The repository is read once and passed to the refresh, profile and biometric use cases;
        // the validity check's provider reads userRepositoryProvider again, which returns the same
        // memoized instance.
        val userRepository = userRepositoryProvider.get()
        // ServiceFactory kind 25 combines the validity check, the language and the global config,
        // and its get() runs while this method runs, so a kind yielding another type throws
        // ClassCastException when userViewModelFactory is called.
        return UserViewModelFactory(RefreshUserUseCase(userRepository), UserProfileUseCase(userRepository),
            ServiceFactory(Provider { app.profile.IsUserValidUseCase(userRepositoryProvider.get()) }, Provider { LanguageProvider(languageRepositoryProvider.get()) },
                getGlobalConfigUseCaseProvider, 25).get() as GetLoyaltyProgramLinkUseCase, DoubleCheck.lazy(disconnectUserFlowProvider),
            VerifyBiometricPasswordUseCase(DoubleCheck.lazy(Provider { UserSessionHolder(userRepository) })))
    }

    /** The login view model, shared by the login activity and its fragments. */
    fun loginViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // The cast ignores modelClass: create returns a LoginViewModel for any class, so this
        // factory serves only that class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Read on each create, so every lazy below closes over this local instance rather than
            // over the provider.
            val userRepository = userRepositoryProvider.get()
            // Apart from the validator, the tracking sender and LoadUserUseCase, each argument is
            // a DoubleCheck lazy, so creating the login view model builds the session manager,
            // biometric helpers and password use cases only when it first reaches them.
            return LoginViewModel(
                PatternValidator(), DoubleCheck.lazy(userSessionManagerProvider),
                DoubleCheck.lazy(Provider { ResetPasswordUseCase(userRepository) }),
                DoubleCheck.lazy(Provider { BiometricAvailabilityChecker(application) }),
                DoubleCheck.lazy(Provider { BiometricPasswordEncryptor(KeystoreCrypto, ShowBiometricPromptUseCase(),
                    DoubleCheck.lazy(Provider { ChangePasswordUseCase(userRepository) }), DoubleCheck.lazy(Provider { ResetPasswordUseCase(userRepository) })) }),
                // The stored password's retrieval behind the fingerprint (ResolveAddressCoroutine decrypts with it).
                DoubleCheck.lazy(Provider { biometric2.BiometricPasswordDecryptor(DoubleCheck.lazy(Provider { KeystoreCrypto }),
                    DoubleCheck.lazy(Provider { ShowBiometricPromptUseCase() }), UserSessionHolder(userRepository),
                    DoubleCheck.lazy(Provider { biometric2.BiometricPasswordRemover(app.profile.RemoveBiometricPasswordUseCase(userRepository),
                        DoubleCheck.lazy(Provider { KeystoreCrypto })) })) }),
                DoubleCheck.lazy(Provider { VerifyBiometricPasswordUseCase(DoubleCheck.lazy(Provider { UserSessionHolder(userRepository) })) }),
                DoubleCheck.lazy(Provider { UpdateUserUseCase(userRepository) }),
                LoginTrackingSender(DoubleCheck.lazy(firebaseEventLoggerProvider), 1),
                LoadUserUseCase(userRepository)
            ) as T
        }
    }

    /**
     * ServiceFactory kind 0 gets the identity repository, a refresh check and a provider whose
     * get() builds ServiceFactory kind 1 over the identity repository and
     * clearSessionUseCaseProvider. The clear-session use case reaches every session repository,
     * each of which needs authFlowCoordinatorProvider, which holds this use case, so those parts
     * must stay behind providers and not be read during construction.
     */
    val getValidAccessTokenUseCaseProvider: Provider<GetValidAccessTokenUseCase> = DoubleCheck.provider(Provider {
        ServiceFactory(
            identityRepositoryProvider,
            Provider { IsTokenRefreshNeededUseCase() },
            Provider { ServiceFactory(identityRepositoryProvider, clearSessionUseCaseProvider, Provider { IsTokenRefreshNeededUseCase() }, 1).get() },
            0
        ).get() as GetValidAccessTokenUseCase
    })

    /**
     * Built once from the identity repository, a refresh check, the valid-token use case and an
     * AccessTokenProvider; each IsTokenRefreshNeededUseCase here is a separate instance.
     */
    val authorizedTokenUseCaseProvider: Provider<AuthorizedTokenUseCase> = DoubleCheck.provider(Provider {
        AuthorizedTokenUseCase(
            identityRepositoryProvider.get(),
            IsTokenRefreshNeededUseCase(),
            getValidAccessTokenUseCaseProvider.get(),
            AccessTokenProvider(identityRepositoryProvider.get(), IsTokenRefreshNeededUseCase())
        )
    })

    /**
     * Every repository takes this coordinator, and both token use cases lean on the identity
     * repository in turn, so the coordinator holds them as lazies; resolving either while the
     * coordinator is built would re-enter providers still under construction.
     */
    val authFlowCoordinatorProvider: Provider<AuthFlowCoordinator> = DoubleCheck.provider(Provider {
        AuthFlowCoordinator(DoubleCheck.lazy(getValidAccessTokenUseCaseProvider), DoubleCheck.lazy(authorizedTokenUseCaseProvider))
    })

    // Maintenance

    val remoteConfigFetcherProvider: Provider<RemoteConfigFetcher> = single(4, Provider { GetInitializedRemoteConfigUseCase() })

    /**
     * The health checker comes from ServiceFactory kind 13, cast to ServerHealthChecker, and the
     * remote config fetcher is a lazy, so the remote config is set up only when ServerDownChecker
     * first needs it.
     */
    val maintenanceRepositoryProvider: Provider<MaintenanceRepositoryImpl> = DoubleCheck.provider(Provider {
        MaintenanceRepositoryImpl(
            ServerDownChecker(
                (ServiceFactory(maintenanceApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 13).get() as ServerHealthChecker),
                DoubleCheck.lazy(remoteConfigFetcherProvider)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * Plain provider: each get() makes a new use case, but both its arguments rest on the one
     * memoized maintenance repository; isServerDownUseCaseProvider goes through this provider.
     */
    override val checkServerHealthUseCaseProvider: Provider<CheckServerHealthUseCase> = Provider {
        CheckServerHealthUseCase(MaintenanceRepositoryHolder(maintenanceRepositoryProvider.get()), maintenanceRepositoryProvider.get())
    }

    // Flights and airlines

    val flightApiServiceProvider: Provider<FlightApiService> = apiService(FlightApiService::class.java, null)

    /**
     * The app-level repository wraps the flight repository, which keeps destinations, destination
     * and query search history and companies under four Paper keys next to the flight data source
     * from ServiceFactory kind 8.
     */
    val flightRepositoryProvider: Provider<app.repository.FlightRepositoryImpl> = DoubleCheck.provider(Provider {
        app.repository.FlightRepositoryImpl(
            flight.repository.FlightRepositoryImpl(
                SecureCacheEntry(Paper.book(), "destinations", false, null),
                SecureCacheEntry(Paper.book(), "history_search_destinations", false, null),
                SecureCacheEntry(Paper.book(), "history_search_queries", false, null),
                SecureCacheEntry(Paper.book(), "companies", false, null),
                (ServiceFactory(flightApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 8).get() as FlightRemoteDataSource)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * Each get() builds a new FlightSearchPagerFactory over the memoized flight repository; the
     * flight details and airline view-model factories read it.
     */
    val getAirlineUseCaseProvider: Provider<FlightSearchPagerFactory> =
        Provider { FlightSearchPagerFactory(flightRepositoryProvider.get()) }

    // Flight search screen (flight3): its view model factory and image loader

    fun flightSearchViewModelFactory(): app.flight.detail.FlightSearchViewModelFactory {
        // One repository read feeds all the flight use cases here, and the same
        // SearchFlightsUseCase instance is both passed directly and wrapped by the boarding-pass
        // info use case.
        val repository = flightRepositoryProvider.get()
        val searchFlightsUseCase = flight.SearchFlightsUseCase(repository)
        // The last argument comes from ProviderFactory kind 11 over a ServiceInfoUseCase provider,
        // built the same way in the shop and services factories.
        return app.flight.detail.FlightSearchViewModelFactory(
            app.profile.IsUserValidUseCase(userRepositoryProvider.get()),
            searchFlightsUseCase,
            flight.GetDestinationsUseCase(repository),
            flight.GetHistorySearchItemsUseCase(repository),
            flight.GetAirlinesUseCase(repository),
            flight.SearchAirlinesUseCase(repository),
            app.scan.ScanBoardingPassUseCase(),
            flight.GetScannedBoardingPassInfoUseCase(searchFlightsUseCase),
            banner.BannerUrlResolver(GetLanguageUseCase(languageRepositoryProvider.get()), getGlobalConfigUseCaseProvider.get()),
            built(11, Provider { app.info.usecase.ServiceInfoUseCase(infoRepositoryProvider.get()) })
        )
    }

    /**
     * Returns a new request on each call, through createSettingsStore.
     */
    fun imageLoadRequest(): app.imageloader.ImageLoadRequest = createSettingsStore()

    // Flight detail (F4) and airline detail (F8) screens: their view model factories
    fun flightDetailsViewModelFactory(): app.flight.detail.FlightDetailsViewModelFactory {
        // Built fresh per call; the banner service is made by calling apiService inside this
        // method, so each call builds its own Retrofit banner service instead of sharing a field.
        return app.flight.detail.FlightDetailsViewModelFactory(
            flight.FlightRepositoryHolderThree(flightRepositoryProvider.get()),
            getAirlineUseCaseProvider.get(),
            notificationTokenHandlerProvider.get(),
            app.indoor.poi.SyroNorService(syroNorRepositoryProvider.get()),
            app.roadmap.GetRoadmapDetailsUseCase(loyaltyRepositoryProvider.get()),
            app.misc.FlightDetailsBannerUseCase(
                apiService(fr.pritadex.myairport.framework.banner.net.BannerApiService::class.java, null).get(),
                DoubleCheck.lazy(cultureProvider)
            ),
            built(12, Provider { app.mapper.PermissionRequester(app.mapper.PermissionChecker()) })
        )
    }

    /**
     * A new factory per call, over a new FlightSearchPagerFactory from getAirlineUseCaseProvider.
     */
    fun airlineViewModelFactory(): app.flight.detail.AirlineViewModelFactory = app.flight.detail.AirlineViewModelFactory(getAirlineUseCaseProvider.get())

    // Configuration

    val configApiServiceProvider: Provider<ConfigApiService> = apiService(ConfigApiService::class.java, 60L)

    /**
     * The global and feature configs are cached under separate Paper keys; ServiceFactory kind 6
     * joins those two entries with the config data source from kind 7, cast to ConfigRepository.
     */
    val configRepositoryProvider: Provider<ConfigRepositoryImpl> = DoubleCheck.provider(Provider {
        ConfigRepositoryImpl(
            ServiceFactory(
                Provider { SecureCacheEntry<GlobalConfigEntity>(Paper.book(), "global_config", false, null) },
                Provider { SecureCacheEntry<FeatureConfigEntity>(Paper.book(), "feature_config", false, null) },
                ServiceFactory(configApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 7),
                6
            ).get() as ConfigRepository,
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * Not memoized: a new ConfigSaver per get() over the one config repository.
     */
    val getGlobalConfigUseCaseProvider: Provider<ConfigSaver> =
        Provider { ConfigSaver(configRepositoryProvider.get()) }

    /**
     * A new GetFeatureConfigUseCase per get(); the cart and startup factories wrap this provider
     * in DoubleCheck.lazy, so each of them keeps the first one it builds.
     */
    val getFeatureConfigUseCaseProvider: Provider<GetFeatureConfigUseCase> =
        Provider { GetFeatureConfigUseCase(configRepositoryProvider.get()) }

    /**
     * Chains through checkServerHealthUseCaseProvider, so each get() builds a new health use case
     * as well.
     */
    val isServerDownUseCaseProvider: Provider<IsServerDownUseCase> =
        Provider { IsServerDownUseCase(checkServerHealthUseCaseProvider.get()) }

    // Information (update requirement, news) and notifications

    val infoRepositoryProvider: Provider<InfoRepository> = Provider { homeInfoRepositoryProvider.get() }

    /**
     * Forwards to the memoized NotificationRepositoryImpl, exposed as NotificationRepository.
     */
    val notificationRepositoryProvider: Provider<NotificationRepository> = Provider { notificationRepositoryImplProvider.get() }

    /**
     * New use cases per get() over the one info repository, which is the home information
     * repository behind infoRepositoryProvider.
     */
    val getAppUpdateRequirementUseCaseProvider: Provider<GetAppUpdateRequirementUseCase> =
        Provider { GetAppUpdateRequirementUseCase(infoRepositoryProvider.get()) }

    val refreshNewsInfoUseCaseProvider: Provider<RefreshNewsInfoUseCase> =
        Provider { RefreshNewsInfoUseCase(infoRepositoryProvider.get()) }

    /**
     * Reads the notification repository and a new ConfigSaver on each get().
     */
    val handleNotificationPingSendingUseCaseProvider: Provider<NotificationStatusProvider> =
        Provider { NotificationStatusProvider(notificationRepositoryProvider.get(), getGlobalConfigUseCaseProvider.get()) }

    /**
     * Over the same notification repository; the notification handler and SavedStateReader take
     * this provider.
     */
    val sendNotificationFeedbackUseCaseProvider: Provider<SendNotificationFeedbackUseCase> =
        Provider { SendNotificationFeedbackUseCase(notificationRepositoryProvider.get()) }

    // Home (S4 home dashboard, S13 alert and news banners): CMS home tiles, alerts and news

    val homeApiServiceProvider: Provider<HomeApiService> = apiService(HomeApiService::class.java, null)

    /**
     * The info service feeds the InfoNetworkDao of the home information repository below.
     */
    val infoApiServiceProvider: Provider<InfoApiService> = apiService(InfoApiService::class.java, null)

    /**
     * The home tiles group has one Paper entry and a data source from ServiceFactory kind 9; the
     * same instance goes to the clear-session use case and the session manager.
     */
    val homeRepositoryProvider: Provider<HomeTileRepositoryImpl> = DoubleCheck.provider(Provider {
        HomeTileRepositoryImpl(
            HomeTilesGroupRepository(
                SecureCacheEntry(Paper.book(), "home_tiles_group_entity", false, null),
                (ServiceFactory(homeApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 9).get() as HomeTilesGroupNetworkDao)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * Alerts and news sit under two Paper keys; here the network part is built directly as
     * InfoNetworkDao from the info service, a lazy culture provider and the error classifier, and
     * the remote config fetcher is a lazy.
     */
    private val homeInfoRepositoryProvider: Provider<InfoRepositoryImpl> = DoubleCheck.provider(Provider {
        InfoRepositoryImpl(
            InfoDataSource(
                SecureCacheEntry(Paper.book(), "alert_info_entity", false, null),
                SecureCacheEntry(Paper.book(), "news_info_entity", false, null),
                InfoNetworkDao(infoApiServiceProvider.get(), DoubleCheck.lazy(cultureProvider), networkErrorClassifierProvider.get()),
                DoubleCheck.lazy(remoteConfigFetcherProvider)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * A new SplitCompatHelper per get() over the home information repository; the same class also
     * wraps the service and support repositories in this graph.
     */
    val getAlertInfoUseCaseProvider: Provider<SplitCompatHelper> = Provider { SplitCompatHelper(homeInfoRepositoryProvider.get()) }

    /** Home: following a flight from the home's arguments (token sync, the flight, then its roadmap). */
    val notificationTokenHandlerProvider: Provider<NotificationTokenHandler> = Provider {
        // ServiceFactory kind 27 combines the token manager provider with providers of a roadmap
        // creation use case and a flight use case, cast to NotificationTokenHandler; each get()
        // builds all of it again.
        ServiceFactory(
            notificationTokenManagerProvider,
            Provider { CreateRoadmapUseCase(loyaltyRepositoryProvider.get()) },
            Provider { GetFlightUseCase(flightRepositoryProvider.get()) },
            27
        ).get() as NotificationTokenHandler
    }

    // Services area: the e-gate (RPTN) questionnaire's config and its button tracking

    val rptnApiServiceProvider: Provider<RptnApiService> = apiService(RptnApiService::class.java, 60L)

    /**
     * The RPTN config has one Paper entry and a fetcher from ServiceFactory kind 18, cast to
     * RptnConfigFetcher; the repository is built once.
     */
    val rptnRepositoryProvider: Provider<RptnRepositoryImpl> = DoubleCheck.provider(Provider {
        RptnRepositoryImpl(
            RptnConfigRepositoryImpl(
                SecureCacheEntry(Paper.book(), "rptn_config", false, null),
                (ServiceFactory(rptnApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 18).get() as RptnConfigFetcher)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * One button-click tracker for the process, holding the event logger provider rather than the
     * logger.
     */
    val sendButtonClickedTrackingUseCaseProvider: Provider<SendButtonClickedTrackingUseCase> =
        DoubleCheck.provider(Provider { SendButtonClickedTrackingUseCase(firebaseEventLoggerProvider) })

    // Booking area: the e-Services booking repository (menu, cart, orders, terminals, parking ratings)

    val bookingApiServiceProvider: Provider<fr.pritadex.myairport.framework.booking.net.BookingApiService> =
        apiService(fr.pritadex.myairport.framework.booking.net.BookingApiService::class.java, null)

    /**
     * Six Paper entries, each with true as third argument, back the booking menu, parking
     * terminals, booking order, current orders, history orders and parking ratings; the remote
     * source is ServiceFactory kind 4 cast to BookingRemoteDataSource.
     */
    val bookingRepositoryProvider: Provider<app.repository.BookingRepositoryImpl> = DoubleCheck.provider(Provider {
        app.repository.BookingRepositoryImpl(
            app.flow.BookingRepository(
                SecureCacheEntry(Paper.book(), "booking_menu_entity", true, null),
                SecureCacheEntry(Paper.book(), "parking_terminals_entity", true, null),
                SecureCacheEntry(Paper.book(), "booking_order_entity", true, null),
                SecureCacheEntry(Paper.book(), "booking_current_orders_entity", true, null),
                SecureCacheEntry(Paper.book(), "booking_history_orders_entity", true, null),
                SecureCacheEntry(Paper.book(), "parking_rating_entity", true, null),
                (ServiceFactory(bookingApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 4).get() as app.booking.BookingRemoteDataSource)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /** The scope that image loads run in, for the life of the application. */
    val imageLoaderScopeProvider: Provider<kotlinx.coroutines.CoroutineScope> = DoubleCheck.provider(Provider {
        // With the SupervisorJob, one failed image load does not cancel the scope or the other
        // loads, and the IO dispatcher keeps the loads off the main thread.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
    })

    /** The local image cache: the file: URI of each remote image's copy on the device. */
    val imageDataHolderProvider: Provider<app.repository.ImageDataHolder> = DoubleCheck.provider(Provider {
        // One holder for the process, so every image request shares the same local_images entry
        // through ImageLoader.
        app.repository.ImageDataHolder(app.image.ImageLoader(SecureCacheEntry(Paper.book(), "local_images", false, null)))
    })

    /** The headers of images from the app's API: the access token, the version name and the protection token. */
    val authHeaderProviderProvider: Provider<app.imageloader.AuthHeaderProvider> = DoubleCheck.provider(Provider {
        // The token use case and the protection token source are passed as providers, so they are
        // read per image rather than fixed here; the version name is read from the package manager
        // on each get() of its provider, while the base URL is read once when this is built.
        app.imageloader.AuthHeaderProvider(
            authorizedTokenUseCaseProvider,
            Provider { application.packageManager.getPackageInfo(application.packageName, 0).versionName },
            baseUrlProvider.get() as String,
            protectionTokenSourceProvider
        )
    })

    /**
     * A new image request of the tile rows: a remote image's local copy is looked up first, and a loaded one is
     * saved to the cache folder and recorded; images from the app's API get its headers.
     */
    fun createSettingsStore(): app.imageloader.ImageLoadRequest = app.imageloader.ImageLoadRequest(
        DoubleCheck.lazy(Provider { app.image.LocalImageLocator(imageDataHolderProvider.get()) }),
        DoubleCheck.lazy(Provider { app.image.ImageCacheWriter(imageDataHolderProvider.get()) }),
        DoubleCheck.lazy(Provider { app.imageloader.ImageFileSaver(application) }),
        DoubleCheck.lazy(imageLoaderScopeProvider), DoubleCheck.lazy(authHeaderProviderProvider)
    )

    /**
     * Exposed as AppServices to the booking use cases; each call returns the same memoized
     * repository.
     */
    fun bookingRepository(): app.domain.AppServices = bookingRepositoryProvider.get()

    /**
     * The one user repository; profileRepository, getMapRepository, mapRepository, dataSource and
     * mapRepositoryValue return this same instance.
     */
    fun userRepository(): UserRepository = userRepositoryProvider.get()

    /**
     * Returns the home information repository through infoRepositoryProvider.
     */
    fun infoRepository(): InfoRepository = infoRepositoryProvider.get()

    /** MainActivity's view model, over lazies of the startup use cases. */
    fun appStartViewModelFactory(): app.startup.AppStartViewModelFactory = app.startup.AppStartViewModelFactory(
        DoubleCheck.lazy(getAppUpdateRequirementUseCaseProvider),
        DoubleCheck.lazy(getGlobalConfigUseCaseProvider),
        DoubleCheck.lazy(getFeatureConfigUseCaseProvider),
        DoubleCheck.lazy(refreshNewsInfoUseCaseProvider),
        DoubleCheck.lazy(handleNotificationPingSendingUseCaseProvider),
        DoubleCheck.lazy(isServerDownUseCaseProvider)
    )

    // Push notifications, roadmaps and widgets (roadmap area)

    /** The protection token (X-D-Token): the SDK's instance for the proxy's challenge URL, made on first use. */
    val protectionTokenSourceProvider: Provider<ProtectionTokenSource> = single(6, Provider {
        // single hands this provider to ProviderFactory kind 6 and memoizes the result;
        // AppConfigProvider kind 5 must return the URL as a String, or the cast throws on first
        // get().
        ProtectionInstanceProvider(application, AppConfigProvider(serviceModule, apiEnvironmentProvider, 5).get() as String)
    })

    /** Puts the access token and the app's headers on the requests of every service. */
    val authorizationInterceptorProvider: Provider<AuthorizationInterceptor> = DoubleCheck.provider(Provider {
        // Read once, when the interceptor is first built, so the version code and name it is given
        // stay fixed for the process.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // longVersionCode.toInt() keeps the low 32 bits, so a plain version code such as 4210
        // passes unchanged, and a null version name becomes an empty string. Every argument that
        // touches a repository is a DoubleCheck lazy, which matters because apiService builds this
        // interceptor before each service exists, and the identity and user repositories
        // themselves need API services.
        AuthorizationInterceptor(
            DoubleCheck.lazy(protectionTokenSourceProvider),
            DoubleCheck.lazy(Provider { GetAccessTokenUseCase(identityRepositoryProvider.get()) }),
            DoubleCheck.lazy(Provider { GetAnonymousAccessTokenUseCase(identityRepositoryProvider.get()) }),
            DoubleCheck.lazy(Provider { GetCurrentUserUseCase(userRepositoryProvider.get()) }),
            packageInfo.longVersionCode.toInt(),
            packageInfo.versionName.orEmpty(),
            Build.MODEL,
            Build.VERSION.RELEASE,
            "Android",
            DoubleCheck.lazy(cultureProvider),
            DoubleCheck.lazy(Provider { NotificationSource(notificationRepositoryProvider.get()) }),
            DoubleCheck.lazy(Provider { GetAppInstanceIdUseCase() })
        )
    })

    /**
     * The notification service gets 60 in each of its three timeout slots.
     */
    val notificationApiServiceProvider: Provider<NotificationApiService> =
        apiService(NotificationApiService::class.java, 60L)

    /** The push token and the last ping (Paper), and the notification endpoints. */
    val notificationRepositoryImplProvider: Provider<NotificationRepositoryImpl> = DoubleCheck.provider(Provider {
        // ServiceFactory kind 15 joins the push token entry, the notification data source from
        // kind 16 and the last-ping entry into NotificationDataSources; the three providers are
        // positional.
        NotificationRepositoryImpl(
            ServiceFactory(
                Provider { SecureCacheEntry<NotificationTokenEntity>(Paper.book(), "notification_token", false, null) },
                ServiceFactory(notificationApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 16),
                Provider { SecureCacheEntry<String>(Paper.book(), "notification_ping", false, null) },
                15
            ).get() as NotificationDataSources,
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * Not memoized: each get() makes a new manager with its own source, cleanup and sync use cases
     * over the one notification repository; inject(service) stores one such manager on the
     * service.
     */
    val notificationTokenManagerProvider: Provider<NotificationTokenManager> = Provider {
        NotificationTokenManager(
            application,
            NotificationSource(notificationRepositoryProvider.get()),
            NotificationCleanupUseCase(notificationRepositoryProvider.get()),
            NotificationSyncUseCase(notificationRepositoryProvider.get())
        )
    }

    // Roadmaps (roadmap area): the user's roadmaps, cached as one list
    val roadmapApiServiceProvider: Provider<RoadmapApiService> = apiService(RoadmapApiService::class.java, null)

    /**
     * Typed as LoyaltyRepository but holding a RoadmapRepository, which GetRoadmapsCountUseCase
     * casts back to, so building another type here breaks that cast; the roadmaps are one Paper
     * entry next to the client from ServiceFactory kind 17.
     */
    val loyaltyRepositoryProvider: Provider<LoyaltyRepository> = DoubleCheck.provider(Provider {
        RoadmapRepository(
            RoadmapRepositoryImpl(
                SecureCacheEntry(Paper.book(), "roadmap_entities", true, null),
                (ServiceFactory(roadmapApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 17).get() as RoadmapApiClient)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * A new loader per get(); the disconnect flow, session manager, notification handler and
     * messaging service all reach the roadmaps through it.
     */
    val loadRoadmapsUseCaseProvider: Provider<LoadRoadmapsUseCase> = Provider { LoadRoadmapsUseCase(loyaltyRepositoryProvider.get()) }

    fun loyaltyRepository(): LoyaltyRepository = loyaltyRepositoryProvider.get()

    /**
     * Each get() builds a new AppWidgetUpdater over the application.
     */
    val appWidgetUpdaterProvider: Provider<AppWidgetUpdater> = Provider { AppWidgetUpdater(application) }

    /**
     * Each get() opens a new SecureCacheEntry on the flight_notifications_activated key; the
     * notification handler and appRepositoryProvider read the same key through entries of their
     * own.
     */
    val areFlightNotificationsActivatedUseCaseProvider: Provider<AreFlightNotificationsActivatedUseCase> = Provider {
        AreFlightNotificationsActivatedUseCase(SecureCacheEntry(Paper.book(), "flight_notifications_activated", false, null))
    }

    /**
     * ModuleProvider kind 2 gets eight providers in a fixed order, mapper, factory object, current
     * user, feedback, notification setting, permission checker, roadmap loader and widget updater,
     * and its result is cast to FirebaseNotificationHandler; each get() rebuilds the handler.
     */
    val firebaseNotificationHandlerProvider: Provider<FirebaseNotificationHandler> = Provider {
        ModuleProvider(
            Provider { NotificationMapper() },
            Provider { NotificationFactory },
            Provider { GetCurrentUserUseCase(userRepositoryProvider.get()) },
            sendNotificationFeedbackUseCaseProvider,
            Provider {
                AreFlightNotificationsActivatedUseCase(SecureCacheEntry(Paper.book(), "flight_notifications_activated", false, null))
            },
            Provider { PermissionChecker() },
            loadRoadmapsUseCaseProvider,
            Provider { AppWidgetUpdater(application) },
            2
        ).get() as FirebaseNotificationHandler
    }

    /**
     * The messaging service's work outlives each callback: one scope for the process, on the IO threads, where a
     * message whose handling fails is logged.
     */
    val serviceScopeProvider: Provider<CoroutineScope> = DoubleCheck.provider(Provider {
        // With the SupervisorJob, one failed message does not cancel the scope or the other work,
        // and the handler logs an uncaught throwable from a launched job.
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, error -> AppLogger.error(error) })
    })

    /**
     * Fills the messaging service's fields: the token manager and the notification creator are
     * made at once, while the dispatchers, scope, roadmap loader and notification handler are
     * lazies resolved on first use.
     */
    override fun inject(service: AdpFirebaseMessagingService) {
        service.ioDispatcher = DoubleCheck.lazy(Provider<CoroutineDispatcher> { Dispatchers.IO })
        service.defaultDispatcher = DoubleCheck.lazy(Provider<CoroutineDispatcher> { Dispatchers.Default })
        // The scope is memoized, so every service instance launches into the same process-wide
        // scope.
        service.serviceScope = DoubleCheck.lazy(serviceScopeProvider)
        service.createNotificationUseCase = CreateNotificationUseCase(application)
        service.refreshFlightsUseCase = DoubleCheck.lazy(loadRoadmapsUseCaseProvider)
        service.saveFcmTokenUseCase = notificationTokenManagerProvider.get()
        service.firebaseNotificationHandler = DoubleCheck.lazy(firebaseNotificationHandlerProvider)
    }

    // Start jobs: partner redirect, developer panel, terms of use

    val languageRepositoryProvider: Provider<LanguageRepositoryImpl> = DoubleCheck.provider(Provider {
        // Built once over the language cache holder; the language init, the terms screens and the
        // conversion factories read it.
        LanguageRepositoryImpl(languageCacheDaoHolder())
    })

    /** A terms screen also gets its view model factory (global config and current language). */
    private fun termsOfUseActivityInjector(): Provider<AndroidInjector.Factory<*>> = Provider {
        // Returns a new factory on each get(); injection sets the activity's tracking lazy, the
        // application's injector and a LegalViewModelFactory over a global config lazy, the
        // current language and a lazy synchronizer.
        AndroidInjector.Factory<TermsOfUseActivity> {
            AndroidInjector { activity ->
                activity.sendScreenTrackingUseCase = DoubleCheck.lazy(sendScreenTrackingUseCaseProvider)
                // The non-null assertion throws if the application's injector is unset;
                // inject(application) sets it, so that call must run before any terms activity is
                // injected.
                activity.androidInjector = application.injector!!
                activity.termsOfUseViewModelFactory = LegalViewModelFactory(
                    DoubleCheck.lazy(getGlobalConfigUseCaseProvider), LanguageProvider(languageRepositoryProvider.get()),
                    DoubleCheck.lazy(Provider { AppSynchronizer(appRepositoryProvider.get()) })
                )
            }
        }
    }

    /** Activities that are injected through the application's injector, by class. */
    private val injectorFactories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        WebViewActivity::class.java to injectingActivityInjector(),
        // Cart (B10): the e-Service booking web page
        fr.pritadex.myairport.app_main.booking.main.ui.BookingWebViewActivity::class.java to injectingActivityInjector(),
        TermsOfUseActivity::class.java to termsOfUseActivityInjector(),
        StartTermsOfUseActivity::class.java to termsOfUseActivityInjector(),
        NewLoyaltyTermsOfUseActivity::class.java to termsOfUseActivityInjector()
    )

    /** An InjectingActivity gets the screen tracking and the application's injector. */
    private fun injectingActivityInjector(): Provider<AndroidInjector.Factory<*>> = Provider {
        // The factory is typed for InjectingActivity, so each class mapped to it in
        // injectorFactories must be one.
        AndroidInjector.Factory<InjectingActivity> {
            AndroidInjector { activity ->
                activity.sendScreenTrackingUseCase = DoubleCheck.lazy(sendScreenTrackingUseCaseProvider)
                activity.androidInjector = application.injector!!
            }
        }
    }

    // POI: places (shop and dine, services): the places and shop-menu repositories, the shop screens' view model
    val syroNorApiServiceProvider: Provider<fr.pritadex.myairport.framework.syronor.datasource.net.SyroNorApiService> =
        apiService(fr.pritadex.myairport.framework.syronor.datasource.net.SyroNorApiService::class.java, null)

    /**
     * The ZalriTor service backs the menu repository, and through it the shop menu data source
     * below.
     */
    val zalriTorApiServiceProvider: Provider<fr.pritadex.myairport.framework.zalritor.net.ZalriTorApiService> =
        apiService(fr.pritadex.myairport.framework.zalritor.net.ZalriTorApiService::class.java, null)

    /** The places: terminals, categories (cached), search and place details. */
    val syroNorDataSourceProvider: Provider<app.datasource.SyroNorDataSource> = DoubleCheck.provider(Provider {
        // Shopping terminals go to a prefixed Paper cache and the services and shop categories to
        // two entries; the base URL is passed as a provider read on demand, and the network DAO
        // comes from ServiceFactory kind 11.
        app.syronor.repository.SyroNorRepositoryImpl(
            app.cache.PrefixedBookCache(Paper.book(), "shopping_terminals_"),
            SecureCacheEntry(Paper.book(), "services_categories_entity", false, null),
            SecureCacheEntry(Paper.book(), "shop_categories_entity", false, null),
            (ServiceFactory(syroNorApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 11).get() as syronor.api.SyroNorNetworkDao),
            Provider { baseUrlProvider.get() as String },
            DoubleCheck.lazy(cultureProvider)
        )
    })

    /**
     * Wraps the places data source with the coordinator; the flight details, terminal pickers,
     * shop and services factories share this instance.
     */
    val syroNorRepositoryProvider: Provider<app.repository.SyroNorRepository> = DoubleCheck.provider(Provider {
        app.repository.SyroNorRepository(syroNorDataSourceProvider.get(), authFlowCoordinatorProvider.get())
    })

    /**
     * ServiceFactory kind 21 yields the menu repository straight from the service, built once and
     * cast to ZalriTorMenuRepository.
     */
    val zalriTorMenuRepositoryProvider: Provider<app.zalritor.ZalriTorMenuRepository> = DoubleCheck.provider(Provider {
        (ServiceFactory(zalriTorApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 21).get() as app.zalritor.ZalriTorMenuRepository)
    })

    /** The shop and dine menu: the CMS tabs and their tiles, cached. */
    val zalriTorDataSourceProvider: Provider<app.datasource.ZalriTorDataSource> = DoubleCheck.provider(Provider {
        // Caches the menu under one Paper key in front of that repository; the shop factory wraps
        // it again, with the coordinator, in a ZalriTorRepositoryImpl made per create.
        zalritor.repository.ZalriTorMenuRepositoryImpl(
            SecureCacheEntry(Paper.book(), "zalritor_menu_entity", false, null),
            zalriTorMenuRepositoryProvider.get()
        )
    })

    // places: the terminal pickers (list, nearest by location) and the filter sheet
    fun syroNorRepository(): app.repository.SyroNorRepository = syroNorRepositoryProvider.get()

    /** The terminal pickers' view models: variant 0 the filter sheet's, any other the terminal sheet's. */
    fun poiTerminalsViewModelFactory(variant: Int): app.syronor.bookmarks.ViewModelFactory {
        // Both terminal use cases get the same repository and 0 as second argument; only the final
        // variant differs between the two sheets.
        val syroNorRepository = syroNorRepositoryProvider.get()
        return app.syronor.bookmarks.ViewModelFactory(
            app.indoor.poi.GetPoiTerminalsUseCase(syroNorRepository, 0),
            app.location.LocationSettingsHelper(),
            app.location.GetLocationUseCase(),
            app.indoor.poi.GetNearestTerminalUseCase(syroNorRepository, 0),
            app.mapper.PermissionRequester(app.mapper.PermissionChecker()),
            variant
        )
    }

    /** Shop and dine: its categories, its menu, its news and the place search. */
    fun shopViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // create returns a ShopViewModel for any modelClass, so this factory serves only that
        // class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The places repository is read once and shared by the categories and nearest-terminal
            // use cases.
            val syroNorRepository = syroNorRepositoryProvider.get()
            return app.shop.ui.ShopViewModel(
                app.shop.domain.GetShopCategoriesUseCase(syroNorRepository),
                app.dine.GetZalriTorMenuUseCase(app.repository.ZalriTorRepositoryImpl(zalriTorDataSourceProvider.get(), authFlowCoordinatorProvider.get())),
                built(11, Provider { app.info.usecase.ServiceInfoUseCase(infoRepositoryProvider.get()) }),
                app.profile.IsUserValidUseCase(userRepositoryProvider.get()),
                app.indoor.poi.GetNearestTerminalUseCase(syroNorRepository, 0)
            ) as T
        }
    }

    // services: the services tab's menu (CMS service groups, cached), its view model with the services categories
    val serviceApiServiceProvider: Provider<fr.pritadex.myairport.framework.service.datasource.net.ServiceApiService> =
        apiService(fr.pritadex.myairport.framework.service.datasource.net.ServiceApiService::class.java, null)

    /**
     * Service groups have one Paper entry and a menu fetcher from ServiceFactory kind 20;
     * contactSupportViewModelFactory also wraps this repository.
     */
    val serviceRepositoryProvider: Provider<app.domain.ServiceRepository> = DoubleCheck.provider(Provider {
        app.repository.ServiceRepositoryImpl(
            app.servicemenu.ServiceMenuRepository(
                SecureCacheEntry(Paper.book(), "service_menu", false, null),
                (ServiceFactory(serviceApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 20).get() as app.menu.fetch.ServiceMenuFetcher)
            ),
            authFlowCoordinatorProvider.get()
        )
    })

    /** The services menu, the services categories (places), the services news and the place search. */
    fun serviceViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // create returns a ServiceMenuViewModel whatever class is asked for.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // One read of the places repository serves both the services categories and the
            // nearest-terminal use case.
            val syroNorRepository = syroNorRepositoryProvider.get()
            return app.servicemenu2.ServiceMenuViewModel(
                app.indoor.poi.GetServicesCategoriesUseCase(syroNorRepository),
                SplitCompatHelper(serviceRepositoryProvider.get()),
                built(11, Provider { app.info.usecase.ServiceInfoUseCase(infoRepositoryProvider.get()) }),
                app.profile.IsUserValidUseCase(userRepositoryProvider.get()),
                app.indoor.poi.GetNearestTerminalUseCase(syroNorRepository, 0)
            ) as T
        }
    }

    /**
     * Returns the application given to the constructor.
     */
    override fun getApplication(): MyAirportApplication = application

    // App settings: app instance id, terms of use accepted, flight notifications activated (Paper)

    val appRepositoryProvider: Provider<AppRepositoryImpl> = DoubleCheck.provider(Provider {
        // The instance id entry uses GetAppInstanceIdUseCase's key constant; terms acceptance and
        // flight notifications have entries of their own, joined by ServiceFactory kind 2 into a
        // CacheDaoSet.
        AppRepositoryImpl(
            ServiceFactory(
                Provider { SecureCacheEntry<String>(Paper.book(), GetAppInstanceIdUseCase.KEY_APP_INSTANCE_ID, false, null) },
                Provider { SecureCacheEntry<Boolean>(Paper.book(), "terms_of_use_accepted", true, null) },
                Provider { SecureCacheEntry<Boolean>(Paper.book(), "flight_notifications_activated", false, null) },
                2
            ).get() as CacheDaoSet
        )
    })

    /**
     * The terms screens' synchronizer reads this same memoized instance through
     * appRepositoryProvider.
     */
    fun appRepository(): AppRepository = appRepositoryProvider.get()

    // Points area (A15 points balance and history, A16 conversion): the user repository the points screens read
    fun profileRepository(): UserRepository = userRepositoryProvider.get()
    fun getMapRepository(): UserRepository = userRepositoryProvider.get()

    // Account settings area (A8 change e-mail): the user repository the e-mail screen reads as a property
    @get:JvmName("mapRepositoryValue")
    val mapRepository: UserRepository get() = userRepositoryProvider.get()

    // Solvera area (X5 sanitary report): the sanitary repository (POST Sanitary/Report) and the report's view model
    val sanitaryDataRepositoryProvider: Provider<app.repository.SanitaryDataRepository> = DoubleCheck.provider(Provider {
        // ProviderFactory kind 9 builds the sanitary source from ServiceFactory kind 19 over a new
        // SanitaryApiService provider; since the repository is memoized, that service is made
        // once.
        app.repository.SanitaryDataRepository(
            built(9, ServiceFactory(apiService(fr.pritadex.myairport.framework.sanitary.datasource.net.SanitaryApiService::class.java, null), cultureProvider, networkErrorClassifierProvider, 19)),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * create returns a SolveRaViewModel for any class, with a new report use case over the one
     * sanitary repository.
     */
    fun solveRaViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            app.sanitary.SolveRaViewModel(
                keyboard.SendSolveRaUseCase(sanitaryDataRepositoryProvider.get()),
                PermissionRequester(PermissionChecker())
            ) as T
    }

    // Support area (A17 contact support): the support repository (support/form, contact/sendContactForm, attachments)
    // and the contact form's view model, shared by the activity and its two forms
    val supportRepositoryProvider: Provider<app.repository.SupportRepositoryImpl> = DoubleCheck.provider(Provider {
        // Built like the sanitary repository, with ProviderFactory kind 10 and ServiceFactory kind
        // 22 over a new support service provider.
        app.repository.SupportRepositoryImpl(
            built(10, ServiceFactory(apiService(fr.pritadex.myairport.framework.support.net.SupportApiService::class.java, null), cultureProvider, networkErrorClassifierProvider, 22)),
            authFlowCoordinatorProvider.get()
        )
    })

    /**
     * One SupportRepositoryProvider fills three positional slots, so those use cases share the
     * same holder; two SplitCompatHelpers wrap the support and service repositories.
     */
    fun contactSupportViewModelFactory(): app.startup.ViewModelFactory {
        val support = app.usecase.SupportRepositoryProvider(supportRepositoryProvider.get())
        return app.startup.ViewModelFactory(
            PatternValidator(), app.profile.IsUserValidUseCase(userRepositoryProvider.get()),
            SplitCompatHelper(supportRepositoryProvider.get()), support, support,
            support, SplitCompatHelper(serviceRepositoryProvider.get())
        )
    }

    // Account settings area (A9 change password): the change password screen's view model
    fun passwordUpdateViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // create returns a PasswordUpdateViewModel for any class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The refresh use case is made at once; the password update, biometric check and
            // biometric removal are lazies, built when the interactor first needs them.
            val userRepository = userRepositoryProvider.get()
            return account.profile.PasswordUpdateViewModel(
                PatternValidator(),
                account.password.UpdatePasswordInteractor(
                    RefreshUserUseCase(userRepository),
                    DoubleCheck.lazy(Provider { app.profile.UpdateUserPasswordUseCase(userRepository) }),
                    DoubleCheck.lazy(Provider { VerifyBiometricPasswordUseCase(DoubleCheck.lazy(Provider { UserSessionHolder(userRepository) })) }),
                    DoubleCheck.lazy(Provider { biometric2.BiometricPasswordRemover(app.profile.RemoveBiometricPasswordUseCase(userRepository),
                        DoubleCheck.lazy(Provider { KeystoreCrypto })) })
                )
            ) as T
        }
    }

    // Account settings area (A13 fingerprint login): the fingerprint management screen's view model
    fun biometricSettingsViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // All five use cases are built at create time, each over this one repository read.
            val userRepository = userRepositoryProvider.get()
            return app.biometric.BiometricSettingsViewModel(
                RefreshUserUseCase(userRepository),
                VerifyBiometricPasswordUseCase(DoubleCheck.lazy(Provider { UserSessionHolder(userRepository) })),
                UpdateUserUseCase(userRepository),
                ResetPasswordUseCase(userRepository),
                biometric2.BiometricPasswordRemover(app.profile.RemoveBiometricPasswordUseCase(userRepository), DoubleCheck.lazy(Provider { KeystoreCrypto }))
            ) as T
        }
    }

    // Account creation area (A6 set a password from a link): the create-password screen's view model
    fun passwordViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The interactor gets AuthGateway directly and the refresh, last-login, disconnect and
            // biometric removal as lazies; the disconnect lazy wraps the plain
            // disconnectUserFlowProvider, so it builds its own flow on first use.
            val userRepository = userRepositoryProvider.get()
            return account.profile.PasswordViewModel(
                PatternValidator(),
                account.password.CreatePasswordInteractor(
                    app.profile.AuthGateway(userRepository),
                    DoubleCheck.lazy(Provider { RefreshUserUseCase(userRepository) }),
                    DoubleCheck.lazy(Provider { app.profile.GetLastLoginUseCase(userRepository) }),
                    DoubleCheck.lazy(disconnectUserFlowProvider),
                    DoubleCheck.lazy(Provider { biometric2.BiometricPasswordRemover(app.profile.RemoveBiometricPasswordUseCase(userRepository),
                        DoubleCheck.lazy(Provider { KeystoreCrypto })) })
                )
            ) as T
        }
    }

    // Account settings area (A7 personal details): the user repository the personal details screen reads
    fun dataSource(): UserRepository = userRepositoryProvider.get()

    // Indoor map package (skyview4, F10): the package's version check, download and files (MapApiService, Paper)
    val mapApiServiceProvider: Provider<fr.pritadex.myairport.framework.map.net.MapApiService> =
        apiService(fr.pritadex.myairport.framework.map.net.MapApiService::class.java, null)

    /**
     * Not memoized: every get() rebuilds the checker and its whole chain down to the data source
     * from ServiceFactory kind 14, over the shared map service.
     */
    val skyViewVersionCheckerProvider: Provider<skyview.version.SkyViewVersionChecker> = Provider {
        skyview.version.SkyViewVersionChecker(
            app.repository.AuthorizedRepository(
                app.cache.CacheDirectoryProvider(
                    app.cache.AppComponents(application),
                    app.cache.MapDataDirectoryProvider(application),
                    SecureCacheEntry(Paper.book(), "skyview_version", false, null),
                    (ServiceFactory(mapApiServiceProvider, cultureProvider, networkErrorClassifierProvider, 14).get() as skyview.SkyViewRemoteDataSource)
                ),
                authFlowCoordinatorProvider.get()
            )
        )
    }

    // Account settings area (A10 marketing opt-ins, A11 delete the account): the repository the opt-ins screen reads
    // by call, and the account deletion's flow
    fun mapRepository(): UserRepository = userRepositoryProvider.get()

    /**
     * Not memoized: each get() reads the repository once and builds the flow around it, with a new
     * disconnect flow resolved at once and the refresh, biometric and logout use cases as
     * providers built when the flow asks.
     */
    val deleteAccountFlowProvider: Provider<account.password.DeleteAccountFlow> = Provider {
        val users = userRepositoryProvider.get()
        account.password.DeleteAccountFlow(
            app.profile.UserRepositoryGateway(users),
            Provider { RefreshUserUseCase(users) },
            Provider { VerifyBiometricPasswordUseCase(DoubleCheck.lazy(Provider { UserSessionHolder(users) })) },
            Provider { biometric2.BiometricPasswordRemover(app.profile.RemoveBiometricPasswordUseCase(users), DoubleCheck.lazy(Provider { KeystoreCrypto })) },
            Provider { app.profile.LogoutUseCase(users) },
            disconnectUserFlowProvider.get()
        )
    }

    // Create an account in steps (acct5, A5): the view model the create-account activity and its step fragments share
    fun createAccountViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // create returns a CreateAccountViewModel for any class; the login interactor gets the
            // repository through ProviderFactory kind 2 and a session manager resolved right away,
            // and the tracking sender gets 0 where the login screen's gets 1.
            val userRepository = userRepositoryProvider.get()
            return account.profile.CreateAccountViewModel(
                PatternValidator(),
                account.password.LoginInteractor(built(2, Provider { userRepository }), userSessionManagerProvider.get()),
                BiometricPasswordEncryptor(KeystoreCrypto, ShowBiometricPromptUseCase(),
                    DoubleCheck.lazy(Provider { ChangePasswordUseCase(userRepository) }), DoubleCheck.lazy(Provider { ResetPasswordUseCase(userRepository) })),
                BiometricAvailabilityChecker(application),
                PatternValidator(),
                app.profile.AuthGateway(userRepository),
                LoginTrackingSender(DoubleCheck.lazy(firebaseEventLoggerProvider), 0)
            ) as T
        }
    }

    // Points area (A16 convert points to Accor hotels): the conversion view model the Accor screens share
    fun accorHotelViewModelFactory(): app.startup.PointsConversionViewModelFactory {
        // Here app.profile.points.PatternValidator is passed without a constructor call, and the
        // feature config use case is resolved at call time rather than through a lazy.
        val userRepository = userRepositoryProvider.get()
        return app.startup.PointsConversionViewModelFactory(
            app.profile.points.PatternValidator,
            GetCurrentUserUseCase(userRepository),
            app.profile.GetAccorHotelConversionPointStatusUseCase(userRepository),
            app.profile.ConvertPointsToAccorHotelUseCase(userRepository),
            GetLanguageUseCase(languageRepositoryProvider.get()),
            getFeatureConfigUseCaseProvider.get()
        )
    }

    // Points area (A16 convert points to Flying Blue): the conversion view model the Flying Blue screens share
    // (the status is read and the points sent through the user repository that AuthGateway and RemoteCallRunner hold;
    // RemoteCallRunner's kind picks none of its own calls here)
    fun flyingBlueViewModelFactory(): app.startup.ViewModelFactory2 {
        // The current user, gateway and runner all hold this one repository read; the ConfigSaver
        // and the language provider are built when the factory is.
        val userRepository = userRepositoryProvider.get()
        return app.startup.ViewModelFactory2(
            app.profile.points.PatternValidator,
            GetCurrentUserUseCase(userRepository),
            app.profile.AuthGateway(userRepository),
            app.profile.RemoteCallRunner(userRepository, 0),
            getGlobalConfigUseCaseProvider.get(),
            LanguageProvider(languageRepositoryProvider.get())
        )
    }

    /**
     * Must run before any activity in injectorFactories is injected, since their injectors
     * dereference application.injector with !!; the tree, language and instance-id use cases are
     * handed over as lazies, so nothing in their chains is built until the application reads them.
     */
    override fun inject(application: MyAirportApplication) {
        application.timberTree = DoubleCheck.lazy(timberTreeProvider)
        application.handleDefaultLanguageUseCase = DoubleCheck.lazy(initLanguageUseCaseProvider)
        application.handleAppInstanceIdUseCase = DoubleCheck.lazy(initAppInstanceIdUseCaseProvider)
        // The dispatching injector gets the activity factories keyed by class and an empty map for
        // string keys, so injecting an activity class missing from injectorFactories throws
        // IllegalArgumentException.
        application.injector = DispatchingAndroidInjector_Factory.newInstance<Any>(injectorFactories, emptyMap())
    }
}
