/*
 * Debug-logs each request's method and URL, then its response code with the same URL.
 */
package app.network

import app.logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request and the status of its response. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        AppLogger.debug("--> ${request.method} ${request.url}")
        // An exception from proceed propagates, so that request gets no "<--" line.
        val response = chain.proceed(request)
        AppLogger.debug("<-- ${response.code} ${request.url}")
        return response
    }
}
