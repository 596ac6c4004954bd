/*
 * Builds a Retrofit API service when get() is called, and kind chooses which interface it is built
 * for. Five injected providers supply the Retrofit factory, three interceptors and the base URL,
 * and all five are read on every call before the branch. The two branches differ only in the class
 * passed to getRetrofit and create, so any change to the interceptor list must be made in both.
 */
package app.di

import app.network.AuthorizationInterceptor
import app.network.LoggingInterceptor
import app.network.RetrofitFactory
import app.network.TimeOutInterceptor
import androidx.fragment.app.D0_2
import app.http.Interceptor
import fr.pritadex.myairport.framework.booking.net.BookingApiService
import fr.pritadex.myairport.framework.user.datasource.net.UserApiService
import app.checks.NullChecks
import app.inject.Dependency
import app.inject.Provider
import app.modules.ServiceModule
import app.provision.InstanceProvider

/**
 * kind 0 yields BookingApiService, and every other value, negative ones included, yields
 * UserApiService.
 */
class ApiServiceFactory(
    @JvmField val module: ServiceModule,
    retrofitManagerProvider: Dependency,
    timeOutInterceptorProvider: Dependency,
    authInterceptorProvider: Dependency,
    loggingInterceptorProvider: Dependency,
    baseUrlProvider: Dependency,
    @JvmField val kind: Int
) :
    Provider {
    /**
     * Each Dependency is kept as an InstanceProvider. get() casts each provider's result, so a
     * provider that returns another type fails with ClassCastException.
     */
    @JvmField val retrofitManagerProvider: InstanceProvider = retrofitManagerProvider
    @JvmField val timeOutInterceptorProvider: InstanceProvider = timeOutInterceptorProvider
    @JvmField val authInterceptorProvider: InstanceProvider = authInterceptorProvider
    @JvmField val loggingInterceptorProvider: InstanceProvider = loggingInterceptorProvider
    @JvmField val baseUrlProvider: InstanceProvider = baseUrlProvider

    override fun get(): Any {
        val retrofitServiceManager = retrofitManagerProvider.get() as RetrofitFactory
        val timeOutInterceptor = timeOutInterceptorProvider.get() as TimeOutInterceptor
        val authorizationInterceptor = authInterceptorProvider.get() as AuthorizationInterceptor
        val loggingInterceptor = loggingInterceptorProvider.get() as LoggingInterceptor
        val baseUrl = baseUrlProvider.get() as String
        return when (kind) {
            0 -> {
                // The interceptors go in as a spread vararg in this order: timeout, authorization,
                // the value of D0_2.q built from the logging interceptor and the base URL, then
                // the logging interceptor itself. Null is passed for the three parameters after
                // the base URL.
                val service = retrofitServiceManager.getRetrofit(
                    BookingApiService::class.java,
                    baseUrl,
                    null, null,
                    null,
                    *arrayOf<Interceptor>(
                        timeOutInterceptor,
                        authorizationInterceptor,
                        D0_2.q(
                            loggingInterceptor,
                            "loggingInterceptor",
                            baseUrl,
                            "apiBaseUrl"
                        ),
                        loggingInterceptor
                    )
                ).create(BookingApiService::class.java)
                // The created service goes through NullChecks.checkNotNull before it is returned
                // as Any.
                NullChecks.checkNotNull(service)
                service
            }

            else -> {
                // This is the same call as the kind 0 branch, except that both class arguments
                // name UserApiService.
                val service = retrofitServiceManager.getRetrofit(
                    UserApiService::class.java,
                    baseUrl,
                    null, null,
                    null,
                    *arrayOf<Interceptor>(
                        timeOutInterceptor,
                        authorizationInterceptor,
                        D0_2.q(
                            loggingInterceptor,
                            "loggingInterceptor",
                            baseUrl,
                            "apiBaseUrl"
                        ),
                        loggingInterceptor
                    )
                ).create(UserApiService::class.java)
                NullChecks.checkNotNull(service)
                service
            }
        }
    }
}
