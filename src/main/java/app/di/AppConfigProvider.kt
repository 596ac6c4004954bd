/*
 * Supplies configuration objects picked by an integer selector: URLs and a client id that depend
 * on the API environment, identity token request settings, a configured OkHttp client, or the
 * application instance. One provider feeds every branch, and the type it yields must match the
 * selector. Selectors 0, 2 and 5 need ApiEnvironment, 1, 3 and 4 need String, 6 needs
 * CustomOkHttpClientBuilder, and any other value needs MyAirportApplication. get() sends each
 * selector to getEndpoint or createTokenRequest, and each of those reads the selector again in its
 * own when block.
 */
package app.di

import app.module.ErrorDialog
import app.environment.ApiEnvironment
import app.module.ServiceModule
import app.network.CustomOkHttpClientBuilder
import app.network.VerifiedHostnameVerifier
import fr.pritadex.myairport.common.MyAirportApplication
import identity.IdentityConfig
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class AppConfigProvider(
    val module: Any,
    valueProvider: Provider<*>,
    val selector: Int
) : Factory<Any?> {

    /**
     * provider.get() is called again on every call, and nothing is cached here.
     */
    val provider: Provider<*> = valueProvider

    // Values that depend on the API environment
    fun getEndpoint(): String {
        // get() sends selectors 0, 2 and 5 here. Selector 5 matches no numbered case, so it gets
        // the challenge URL from else.
        return when (selector) {
            0 -> { // proxy base URL
                // The environment is read from the provider before the system property is checked.
                // So the provider is still called even when the property overrides both
                // environment URLs.
                val environment = provider.get() as ApiEnvironment
                // A backend stand-in (stubs/) may be set in place of the given URLs
                System.getProperty("myairport.baseUrl") ?: when (environment) {
                    ApiEnvironment.Preprod -> "https://preprod.airport.example/MyAirportProxy/"
                    ApiEnvironment.Prod -> "https://api.airport.example/MyAirportProxyV2/"
                }
            }
            2 -> { // client id
                val environment = provider.get() as ApiEnvironment
                // This when is an expression with no else, so it has to cover every ApiEnvironment
                // value for the code to compile.
                when (environment) {
                    ApiEnvironment.Preprod -> "<preprod-app-id>"
                    ApiEnvironment.Prod -> "<prod-app-id>"
                }
            }
            else -> { // challenge URL
                val environment = provider.get() as ApiEnvironment
                when (environment) {
                    ApiEnvironment.Preprod -> "https://preprod.airport.example/CHALLENGE_KEY/v1/challenge"
                    ApiEnvironment.Prod -> "https://api.airport.example/CHALLENGE_KEY/v1/challenge"
                }
            }
        }
    }

    // Token request for the grant type of the selector
    fun createTokenRequest(): IdentityConfig {
        // get() sends selectors 1, 3 and 4 here. Selector 4 falls to else and builds the
        // refresh_token request. Every grant type takes its client secret from a fresh
        // provider.get(). Selector 1 asks only for the marketplace scope, while 3 and 4 share the
        // full list of five.
        return when (selector) {
            1 -> {
                IdentityConfig(
                    grantType = "client_credentials",
                    clientSecret = provider.get() as String,
                    scopes = listOf("marketplace")
                )
            }
            3 -> {
                IdentityConfig(
                    grantType = "password",
                    clientSecret = provider.get() as String,
                    scopes = listOf(
                        "openid",
                        "profile",
                        "offline_access",
                        "marketplace",
                        "IdentityServerApi"
                    )
                )
            }
            else -> {
                IdentityConfig(
                    grantType = "refresh_token",
                    clientSecret = provider.get() as String,
                    scopes = listOf(
                        "openid",
                        "profile",
                        "offline_access",
                        "marketplace",
                        "IdentityServerApi"
                    )
                )
            }
        }
    }

    override fun get(): Any? {
        return when (selector) {
            0, 2, 5 -> getEndpoint()
            1, 3, 4 -> createTokenRequest()
            // The builder is used only for its verifiedHostnames. The connect, read and write
            // timeouts are fixed here at 10, 15 and 15 seconds.
            6 -> { // OkHttp client with hostname verification and fixed timeouts
                val module = module as ServiceModule
                val builder = provider.get() as CustomOkHttpClientBuilder

                OkHttpClient.Builder().apply {
                    hostnameVerifier(VerifiedHostnameVerifier(builder.verifiedHostnames))
                    connectTimeout(10L, TimeUnit.SECONDS)
                    readTimeout(15L, TimeUnit.SECONDS)
                    writeTimeout(15L, TimeUnit.SECONDS)
                }.build()
            }
            else -> { // application instance
                val module = module as ErrorDialog
                val application = provider.get() as MyAirportApplication
                application
            }
        }
    }
}
