/*
 * Proceeds with the request up to MAX_RE_TRY times, logging each IOException with its attempt
 * number and rethrowing it after the last attempt; other exceptions are not caught.
 */
package app.network

import app.logging.AppLogger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        var response: Response? = null

        for (i in 1..MAX_RE_TRY) {
            try {
                response = chain.proceed(request)
                break
            } catch (e: IOException) {
                AppLogger.logger.error(e, "Network request error - attempt: $i/$MAX_RE_TRY - request: $request")
                // With MAX_RE_TRY at 1, the first IOException is logged as 1/1 and rethrown.
                if (i >= MAX_RE_TRY) {
                    throw e
                }
            }
        }
        return response!!
    }

    companion object {

        private const val MAX_RE_TRY = 1

    }

}
