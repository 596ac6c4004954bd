package app.network

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** Derives a client from the shared one, with the given timeouts (seconds; null keeps the shared ones) and interceptors. */
class CustomOkHttpClientBuilder(val verifiedHostnames: List<String>) {

    fun getCustomOkHttpClient(
        client: OkHttpClient,
        connectTimeout: Long?,
        readTimeout: Long?,
        writeTimeout: Long?,
        vararg interceptor: Interceptor,
    ): OkHttpClient {
        val builder = client.newBuilder()
        connectTimeout?.let { builder.connectTimeout(it, TimeUnit.SECONDS) }
        readTimeout?.let { builder.readTimeout(it, TimeUnit.SECONDS) }
        writeTimeout?.let { builder.writeTimeout(it, TimeUnit.SECONDS) }
        interceptor.forEach { builder.addInterceptor(it) }
        return builder.build()
    }
}
