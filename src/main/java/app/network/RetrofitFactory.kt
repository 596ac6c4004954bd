package app.network

import app.lazy.LazyHolder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Factory responsible for creating and caching Retrofit instances per API service.
 *
 * @property okHttpClient The shared OkHttp client used as a base for all Retrofit instances.
 * @property customOkHttpClientBuilder Builder used to create custom OkHttp clients when needed.
 */
class RetrofitFactory(
    private val okHttpClient: OkHttpClient,
    private val customOkHttpClientBuilder: CustomOkHttpClientBuilder,
) {
    /** Cache of Retrofit instances keyed by the service class simple name. */
    private val retrofitCache = HashMap<String, Retrofit>()

    /**
     * Creates a new Retrofit instance with the specified configuration.
     * Configures timeouts, interceptors, and adds both Gson and Scalars converters.
     *
     * @param baseUrl The base URL for all API requests.
     * @param connectTimeout Optional connection timeout in seconds.
     * @param readTimeout Optional read timeout in seconds.
     * @param writeTimeout Optional write timeout in seconds.
     * @param interceptors Variable number of OkHttp interceptors to add to the client.
     * @return A configured Retrofit instance.
     */
    private fun createRetrofit(
        baseUrl: String,
        connectTimeout: Long?,
        readTimeout: Long?,
        writeTimeout: Long?,
        vararg interceptors: Interceptor,
    ): Retrofit {
        val builder = Retrofit.Builder().baseUrl(baseUrl.toHttpUrl())

        // The custom client is built from the shared okHttpClient. Null timeouts are passed on
        // unchanged.
        val customOkHttpClient = customOkHttpClientBuilder.getCustomOkHttpClient(
            client = okHttpClient,
            connectTimeout = connectTimeout,
            readTimeout = readTimeout,
            writeTimeout = writeTimeout,
            interceptor = *interceptors,
        )

        // Retrofit asks converter factories in the order they are added and uses the first that
        // accepts a type. Scalars therefore handles String and primitive bodies as plain text
        // before either Gson factory sees them. Moving it later changes how String bodies are
        // parsed.
        return builder.client(customOkHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(LazyHolder.jsonParser))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Retrieves a Retrofit instance for the specified service class, creating one if not cached.
     *
     * @param serviceClass The class of the API service interface.
     * @param baseUrl The base URL for API requests.
     * @param connectTimeout Optional connection timeout in seconds.
     * @param readTimeout Optional read timeout in seconds.
     * @param writeTimeout Optional write timeout in seconds.
     * @param interceptor Variable number of OkHttp interceptors.
     * @return The cached or newly created Retrofit instance.
     */
    fun getRetrofit(
        serviceClass: Class<*>,
        baseUrl: String,
        connectTimeout: Long?,
        readTimeout: Long?,
        writeTimeout: Long?,
        vararg interceptor: Interceptor,
    ): Retrofit {
        // The lock keeps HashMap reads and writes from running at the same time, and stops two
        // concurrent callers from each building an instance for the same key.
        synchronized(this) {
            // The key is only the simple name, so service classes with the same simple name in
            // different packages share one instance. Once a key is cached, the baseUrl, timeouts
            // and interceptors of later calls are ignored.
            if (retrofitCache[serviceClass.simpleName] == null) {
                retrofitCache[serviceClass.simpleName] =
                    createRetrofit(baseUrl, connectTimeout, readTimeout, writeTimeout, *interceptor)
            }
            // The entry was stored above under the same lock, so it is non-null here.
            return retrofitCache[serviceClass.simpleName]!!
        }
    }
}
