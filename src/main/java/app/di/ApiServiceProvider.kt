/*
 * Builds Retrofit API service objects, or a FlightRepositoryImpl, with the kind picked by an
 * integer selector that is fixed when the object is constructed. The first constructor stores a
 * ServiceModule and four providers: a RetrofitFactory, an authorization interceptor, a logging
 * interceptor and a base URL. For selectors 0 to 17, get() resolves all four on every call and
 * hands them to provideApiService. That method creates the Retrofit instance and the service for
 * one interface class, passing either no timeout or 60. The second constructor puts four
 * SecureCacheEntry providers into those same fields and the remote data-source provider into
 * module, and sets selector 18, which takes get() down the repository branch. Because the fields
 * are shared this way, which constructor built the object decides which casts in get() can
 * succeed.
 */
package app.di

import app.cache.SecureCacheEntry
import app.flight.remote.FlightRemoteDataSource
import flight.repository.FlightRepositoryImpl
import app.module.ServiceModule
import app.network.AuthorizationInterceptor
import app.network.LoggingInterceptor
import app.network.RetrofitFactory
import androidx.fragment.app.D0_2
import fr.pritadex.myairport.framework.banner.net.BannerApiService
import fr.pritadex.myairport.framework.bookmark.net.BookmarkApiService
import fr.pritadex.myairport.framework.config.net.ConfigApiService
import fr.pritadex.myairport.framework.flight.datasource.net.FlightApiService
import fr.pritadex.myairport.framework.home.net.HomeApiService
import fr.pritadex.myairport.framework.identity.datasource.net.IdentityApiService
import fr.pritadex.myairport.framework.syronor.datasource.net.SyroNorApiService
import fr.pritadex.myairport.framework.info.net.InfoApiService
import fr.pritadex.myairport.framework.maintenance.datasource.net.MaintenanceApiService
import fr.pritadex.myairport.framework.map.net.MapApiService
import fr.pritadex.myairport.framework.notification.net.NotificationApiService
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import fr.pritadex.myairport.framework.rptn.net.RptnApiService
import fr.pritadex.myairport.framework.sanitary.datasource.net.SanitaryApiService
import fr.pritadex.myairport.framework.service.datasource.net.ServiceApiService
import fr.pritadex.myairport.framework.zalritor.net.ZalriTorApiService
import fr.pritadex.myairport.framework.support.net.SupportApiService
import fr.pritadex.myairport.framework.tile.net.TileApiService
import m5.c_2
import m5.e_2
import app.cache.mapping.x_2

/**
 * Nothing produced is stored here, so each get() call repeats the provider lookups and the whole
 * construction.
 */
class ApiServiceProvider : c_2<Any?> {

    /**
     * Values 0 to 17 each name one API service interface. Any other value, including the 18 set by
     * the second constructor, falls to the else branch and builds the flight repository.
     */
    val selector: Int
    /**
     * The types these four fields hold depend on the constructor. With the first constructor they
     * hold the Retrofit inputs their names suggest. With the second they hold SecureCacheEntry
     * providers. Their types are checked only by the casts in get().
     */
    val retrofitProvider: o9.a_2<*>
    val authInterceptorProvider: o9.a_2<*>
    val loggingInterceptorProvider: o9.a_2<*>
    val baseUrlProvider: o9.a_2<*>
    /**
     * Declared as Any because it holds a ServiceModule for the service selectors but a provider of
     * FlightRemoteDataSource for the repository.
     */
    val module: Any

    /**
     * The selector passed here should be 0 to 17. Any other value sends get() to the repository
     * branch, which expects module to be a provider rather than a ServiceModule.
     */
    constructor(
        module: ServiceModule,
        retrofitProvider: o9.a_2<*>,
        authInterceptorProvider: o9.a_2<*>,
        loggingInterceptorProvider: o9.a_2<*>,
        baseUrlProvider: o9.a_2<*>,
        selector: Int
    ) {
        this.selector = selector
        this.module = module
        this.retrofitProvider = retrofitProvider
        this.authInterceptorProvider = authInterceptorProvider
        this.loggingInterceptorProvider = loggingInterceptorProvider
        this.baseUrlProvider = baseUrlProvider
    }

    // Flight repository: four cache entries, the last provider supplies the remote data source
    constructor(
        firstEntryProvider: e_2<*>,
        secondEntryProvider: e_2<*>,
        thirdEntryProvider: e_2<*>,
        fourthEntryProvider: e_2<*>,
        dataSourceProvider: e_2<*>
    ) {
        // 18 matches no numbered branch in get(), so the else branch, which builds the repository,
        // is taken.
        selector = 18
        // The order matters. The first to fourth entry providers go into these fields in turn, and
        // get() reads the fields back in the same order as FlightRepositoryImpl's first four
        // arguments. So firstEntryProvider becomes the repository's first SecureCacheEntry, and so
        // on.
        retrofitProvider = firstEntryProvider
        authInterceptorProvider = secondEntryProvider
        loggingInterceptorProvider = thirdEntryProvider
        baseUrlProvider = fourthEntryProvider
        module = dataSourceProvider
    }

    /**
     * Each service branch calls get() on the four providers in the same order: retrofit,
     * authorization, logging, base URL. A provider that yields another type throws
     * ClassCastException before anything is built. Example: selector 9 builds MapApiService, and
     * its createRetrofit call receives null for all three timeouts.
     */
    override fun get(): Any? {
        // The branches are grouped by timeout rather than by selector number. A when on distinct
        // constants matches by value, so the grouping has no effect on which branch runs, as long
        // as else stays last.
        return when (selector) {
            // Services without custom timeouts
            0 -> (module as ServiceModule).provideApiService(
                BannerApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            1 -> (module as ServiceModule).provideApiService(
                BookmarkApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            // Selector 3 returns the bare FlightApiService interface, not the repository. The
            // repository is produced only by the else branch, and only when the second constructor
            // was used.
            3 -> (module as ServiceModule).provideApiService(
                FlightApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            4 -> (module as ServiceModule).provideApiService(
                HomeApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            6 -> (module as ServiceModule).provideApiService(
                SyroNorApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            7 -> (module as ServiceModule).provideApiService(
                InfoApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            8 -> (module as ServiceModule).provideApiService(
                MaintenanceApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            9 -> (module as ServiceModule).provideApiService(
                MapApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            11 -> (module as ServiceModule).provideApiService(
                RoadmapApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            13 -> (module as ServiceModule).provideApiService(
                SanitaryApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            14 -> (module as ServiceModule).provideApiService(
                ServiceApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            15 -> (module as ServiceModule).provideApiService(
                ZalriTorApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            // The null passed last here makes provideApiService forward null for all three
            // createRetrofit timeout arguments.
            16 -> (module as ServiceModule).provideApiService(
                SupportApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )
            17 -> (module as ServiceModule).provideApiService(
                TileApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                null
            )

            // Services with 60-second timeouts
            2 -> (module as ServiceModule).provideApiService(
                ConfigApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                60L
            )
            // The 60L here is passed on unchanged as each of the three timeout arguments to
            // createRetrofit.
            10 -> (module as ServiceModule).provideApiService(
                NotificationApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                60L
            )
            12 -> (module as ServiceModule).provideApiService(
                RptnApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                60L
            )
            // Identity sits in the 60 group although its selector, 5, falls between Home and
            // SyroNor. Moving it to the null group would change all three of its timeouts at
            // once.
            5 -> (module as ServiceModule).provideApiService(
                IdentityApiService::class.java,
                retrofitProvider.get() as RetrofitFactory,
                authInterceptorProvider.get() as AuthorizationInterceptor,
                loggingInterceptorProvider.get() as LoggingInterceptor,
                baseUrlProvider.get() as String,
                60L
            )

            // Flight repository
            else -> FlightRepositoryImpl(
                retrofitProvider.get() as SecureCacheEntry,
                authInterceptorProvider.get() as SecureCacheEntry,
                loggingInterceptorProvider.get() as SecureCacheEntry,
                baseUrlProvider.get() as SecureCacheEntry,
                (module as o9.a_2<*>).get() as FlightRemoteDataSource
            )
        }
    }

    // Builds the Retrofit service of the given class with the authorization and logging interceptors
    private fun <T> ServiceModule.provideApiService(
        serviceClass: Class<T>,
        retrofitFactory: RetrofitFactory,
        authorizationInterceptor: AuthorizationInterceptor,
        loggingInterceptor: LoggingInterceptor,
        apiBaseUrl: String,
        timeout: Long?
    ): T {
        // The single timeout fills three adjacent createRetrofit parameters, so one value always
        // sets all three. The logging interceptor is passed twice: once to D0_2.q together with
        // the base URL, each paired with its parameter name, and once as the last argument.
        // create(serviceClass) then produces the service object for that interface.
        val service = retrofitFactory.createRetrofit(
            serviceClass,
            apiBaseUrl,
            timeout,
            timeout,
            timeout,
            authorizationInterceptor,
            D0_2.q(loggingInterceptor, "loggingInterceptor", apiBaseUrl, "apiBaseUrl"),
            loggingInterceptor
        ).create(serviceClass)
        // The service is passed to x_2.c before it is returned. The value returned is the same
        // reference that create produced above.
        x_2.c(service)
        return service
    }
}
