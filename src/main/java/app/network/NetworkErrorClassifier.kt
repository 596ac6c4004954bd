package app.network

import app.logging.AppLogger
import app.util2.ConnectivityChecker
import com.google.gson.Gson
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import retrofit2.Call
import webservice.ErrorTypeResolver.resolveErrorType
import fr.pritadex.myairport.core.domain.model.exception.NetworkRequestExceptionType
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.net.HttpURLConnection

/**
 * Classifies network errors into domain-specific exception types.
 * Uses lightweight TCP connection checks to determine if the device has network access.
 *
 * @property connectivityChecker Helper to check network connectivity status.
 */
class NetworkErrorClassifier(private val connectivityChecker: ConnectivityChecker) {
    /**
     * Classifies an exception into a specific network exception type.
     * For IOExceptions, checks internet reachability to distinguish between
     * network not reachable vs. general network errors.
     *
     * @param exception The exception to classify.
     * @return The appropriate NetworkRequestExceptionType.
     */
    fun classifyException(exception: Exception): NetworkRequestExceptionType {
        // Only IOException triggers the reachability check. Any other exception, including runtime
        // ones, maps to UNEXPECTED_ERROR without touching the network.
        return when (exception) {
            // A cancellation is no network error: it goes on up, out of the caller's catch.
            is CancellationException -> throw exception
            is IOException -> with(connectivityChecker) {
                // with brings the checker's member extension into scope, with the exception as its
                // receiver.
                if (exception.isInternetNotReachable()) {
                    NetworkRequestExceptionType.NETWORK_NOT_REACHABLE
                } else {
                    NetworkRequestExceptionType.NETWORK_ERROR
                }
            }

            else -> NetworkRequestExceptionType.UNEXPECTED_ERROR
        }
    }

    /**
     * Runs the call that [request] builds (the culture lookup included, so its failures count as network errors)
     * and gives the answer's body, null when empty. A failure before any answer becomes a [NetworkException] of
     * the classified type; an answer outside 2xx a [WebServiceException], or the [WebServiceBusinessException]
     * that a FORBIDDEN answer carries (origin and error code both present).
     */
    suspend fun <T> executeRequest(request: suspend () -> Call<T>): T? {
        val response = try {
            request().execute()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logger.d(e)
            throw NetworkException(e, classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = resolveErrorType(response, this)
            val business = if (errorType === WebServiceExceptionType.FORBIDDEN) try {
                Gson().fromJson(response.errorBody()?.charStream(), BusinessExceptionJson::class.java)?.let {
                    val origin = it.origin
                    val errorCode = it.errorCode
                    if (origin != null && errorCode != null) {
                        WebServiceBusinessException(response.errorBody()?.string(), errorType, response.code(), origin, errorCode)
                    } else null
                }
            } catch (e: Exception) {
                null
            } else null
            val serviceException = WebServiceException(
                response.code().toString() + " - " + response.errorBody()?.string(),
                errorType,
                response.code()
            )
            AppLogger.logger.d(serviceException)
            throw business ?: serviceException
        }
        return response.body()
    }

    companion object {
        /**
         * Maps HTTP status codes to appropriate WebServiceException types.
         *
         * @param statusCode The HTTP status code from a response.
         * @return The corresponding WebServiceExceptionType.
         */
        fun fromStatusCode(statusCode: Int): WebServiceExceptionType = when (statusCode) {
            in 300..399 -> WebServiceExceptionType.REDIRECTION
            // Branches are tried in order, so the single codes are matched before the ranges. For
            // example, 404 gives NOT_FOUND, 429 gives CLIENT_ERROR, and 200 or 102 gives UNKNOWN.
            HttpURLConnection.HTTP_BAD_REQUEST -> WebServiceExceptionType.BAD_REQUEST
            HttpURLConnection.HTTP_UNAUTHORIZED -> WebServiceExceptionType.UNAUTHORIZED
            HttpURLConnection.HTTP_FORBIDDEN -> WebServiceExceptionType.FORBIDDEN
            HttpURLConnection.HTTP_NOT_FOUND -> WebServiceExceptionType.NOT_FOUND
            HttpURLConnection.HTTP_GONE -> WebServiceExceptionType.GONE
            in 405..409 -> WebServiceExceptionType.CLIENT_ERROR
            in 411..499 -> WebServiceExceptionType.CLIENT_ERROR
            in 500..599 -> WebServiceExceptionType.SERVER_ERROR
            else -> WebServiceExceptionType.UNKNOWN
        }
    }
}
