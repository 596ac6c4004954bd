/*
 * Fetches alert and news info from the info API in the caller's culture, and turns every failure
 * into a domain exception. Both fetch methods follow the same path. They resolve the culture
 * lazily, run the call, and return the body on a successful status. On any other status they map
 * the status to an error type, try to read a business error from a forbidden body, and throw
 * either that or a generic web-service exception. Anything thrown before a response exists becomes
 * a network exception, whose type comes from the classifier.
 */
package app.info.fetch

import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import webservice.ErrorTypeResolver
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.info.net.InfoApiService
import fr.pritadex.myairport.framework.info.net.model.AlertInfoJson
import fr.pritadex.myairport.framework.info.net.model.NewsInfoJson
import json.JsonParser
import dagger.Lazy

/**
 * The culture provider is wrapped in Lazy, so it is only created on the first fetch. The
 * classifier handles both thrown exceptions and failed responses.
 */
class InfoRepository(
    private val apiService: InfoApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {
    /**
     * Returns the alert body, which can be null even on success; validate is passed to the API
     * unchanged.
     */
    internal suspend fun fetchAlertInfo(validate: Int): AlertInfoJson? {
        // Only failures while obtaining the response are reported as network errors
        val response = try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            // execute() runs the request synchronously on whatever thread the coroutine is using.
            apiService.getAlertInfo(culture, validate).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            // Failures from the culture lookup and from the request both land here, and the
            // classifier chooses the network error type.
            throw NetworkException(
                e,
                retrofitRequestExecutor.classifyException(e)
            )
        }


        if (response.isSuccessful)
            return response.body() as AlertInfoJson?

        else {
            // The error type is derived from the response together with the classifier.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)

            // A forbidden response may carry a business error in its body
            val businessException = when {
                errorType == WebServiceExceptionType.FORBIDDEN -> {
                    try {
                        response.errorBody()?.charStream()?.let { charStream ->
                            (JsonParser().fromJson(charStream, BusinessExceptionJson::class.java) as BusinessExceptionJson?)?.let { error ->
                                val origin = error.origin
                                val errorCode = error.errorCode
                                // A parsed body missing either field counts as no business error,
                                // so the generic exception is thrown instead.
                                if (origin != null && errorCode != null) {
                                    WebServiceBusinessException(
                                        response.errorBody()?.string(), errorType,
                                        response.code(),
                                        origin, errorCode
                                    )
                                } else null
                            }
                        }
                    } catch (e: Exception) {
                        // Malformed or unreadable JSON is swallowed, so the caller still gets the
                        // generic exception rather than a parsing error.
                        null
                    }
                }

                else -> null
            }

            // This is built for every failed response, even when a business exception wins,
            // because it is the one that gets logged; for a 403 the message starts with "403 - ".
            val responseException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code()
            )

            AppLogger.d(responseException)

            // A business exception takes precedence: a 403 whose body has both origin and
            // errorCode yields WebServiceBusinessException, while any other status yields
            // WebServiceException.
            throw businessException ?: responseException
        }
    }

    /**
     * Same flow as fetchAlertInfo but without the validate argument; the list is returned as is,
     * so it can be null on success.
     */
    internal suspend fun fetchNewsInfo(): List<NewsInfoJson>? {
        // Only failures while obtaining the response are reported as network errors
        val response = try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            apiService.getNewsInfo(culture)
                .execute()
        } catch (e: java.lang.Exception) {
            AppLogger.d(e)
            throw NetworkException(
                e,
                retrofitRequestExecutor.classifyException(e)
            )
        }

        if (response.isSuccessful)
            return response.body()

        else {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)

            // A forbidden response may carry a business error in its body
            val businessException = when {
                errorType == WebServiceExceptionType.FORBIDDEN -> {
                    try {
                        response.errorBody()?.charStream()?.let { charStream ->
                            (JsonParser().fromJson(charStream, BusinessExceptionJson::class.java) as BusinessExceptionJson?)?.let { error ->
                                val origin = error.origin
                                val errorCode = error.errorCode
                                if (origin != null && errorCode != null) {
                                    WebServiceBusinessException(
                                        response.errorBody()?.string(), errorType,
                                        response.code(),
                                        origin, errorCode
                                    )
                                } else null
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                }

                else -> null
            }

            val responseException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code()
            )

            AppLogger.d(responseException)

            throw businessException ?: responseException
        }
    }
}
