/*
 * Sends three notification calls to the web service (token registration, delivery feedback and a
 * ping), each tagged with the current culture name, and turns every failure into a domain
 * exception. All three methods run the same steps in the same order: look up the culture name
 * through the lazy provider, execute the call synchronously, return on success, and otherwise
 * build and throw an exception. Transport failures become NetworkException. Error responses become
 * WebServiceException, or WebServiceBusinessException when a FORBIDDEN reply carries a business
 * error that can be parsed.
 */
package app.notification3

import dagger.Lazy
import app.language.CultureProvider
import webservice.ErrorTypeResolver
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.notification.net.NotificationApiService
import fr.pritadex.myairport.framework.notification.net.model.NotificationTokenRegistrationJson
import json.JsonParser
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import java.lang.reflect.Type

/**
 * Keeps no mutable state between calls. retrofitRequestExecutor is used only to classify failures,
 * both thrown exceptions and error responses, and the culture provider is resolved only on the
 * first get().
 */
class NotificationRepository(
    val apiService: NotificationApiService,
    val getCultureCodeUseCase: Lazy<CultureProvider>,
    val retrofitRequestExecutor: NetworkErrorClassifier
) {

    /**
     * Returns the body of a successful registration, which can be null when the server sends no
     * content; any failure ends in an exception rather than a null return.
     */
    suspend fun registerToken(body: NotificationTokenRegistrationJson): String? {
        // The culture lookup sits inside the try, so an exception it throws is wrapped as a
        // NetworkException just like a transport failure; execute() runs the call on the caller's
        // thread.
        val response = try {
            apiService.registerToken(
                getCultureCodeUseCase.get().fetchCultureName(),
                body
            ).execute()
        } catch (exception: Exception) {
            AppLogger.log(exception)
            // The caught exception is kept as the cause and paired with the category the
            // classifier derives from it.
            throw NetworkException(exception, retrofitRequestExecutor.classifyException(exception))
        }

        // isSuccessful holds for codes 200 to 299, so a 204 returns a null body while a 304 or 403
        // goes to error handling.
        if (response.isSuccessful) {
            return response.body()
        } else {
            //  Try to build a specific business exception
            var businessException: WebServiceBusinessException? = null
            // The error type is derived from the whole response, so the same status code can map
            // to different types depending on the classifier.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Only FORBIDDEN replies are searched for business details; any other type goes
            // straight to the generic exception.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val reader = response.errorBody()?.charStream()
                    if (reader != null) {
                        val type: Type = BusinessExceptionJson::class.java
                        // Casting to a nullable type lets a null parse result fall through to the
                        // checks below instead of failing the cast.
                        val parsedError = JsonParser().fromJson(reader, type) as BusinessExceptionJson?
                        val origin = parsedError?.origin
                        val errorCode = parsedError?.errorCode
                        // origin and errorCode must both be present; a body that has only one of
                        // them yields no business exception.
                        if (parsedError != null && origin != null && errorCode != null) {
                            businessException = WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                origin,
                                errorCode
                            )
                        }
                    }
                } catch (ignored: Exception) {
                    // in case of parsing issue, fall back to generic exception
                }
            }

            // The generic exception is always built and logged, even when a business exception is thrown
            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code()
            )
            AppLogger.log(webServiceException)
            // For example, a 403 whose body parses with origin and errorCode throws
            // WebServiceBusinessException, while a 403 with malformed JSON throws the
            // WebServiceException whose message starts with "403 - ".
            throw businessException ?: webServiceException
        }
    }

    /**
     * Returns normally on any 2xx code; deliveryId and reason are passed to the service unchanged,
     * with no range check on reason.
     */
    suspend fun sendFeedback(deliveryId: String, reason: Int) {
        val response = try {
            apiService.sendNotificationFeedback(
                getCultureCodeUseCase.get().fetchCultureName(),
                deliveryId,
                reason
            ).execute()
        } catch (exception: Exception) {
            AppLogger.log(exception)
            // Wrapped the same way as in registerToken, so callers catch one exception type for
            // transport failures across all three methods.
            throw NetworkException(exception, retrofitRequestExecutor.classifyException(exception))
        }

        if (response.isSuccessful) {
            return
        } else {
            //  Try to build a specific business exception
            var businessException: WebServiceBusinessException? = null
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Feedback errors go through the same FORBIDDEN-only business parsing as token
            // registration.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val reader = response.errorBody()?.charStream()
                    if (reader != null) {
                        val type: Type = BusinessExceptionJson::class.java
                        val parsedError = JsonParser().fromJson(reader, type) as BusinessExceptionJson?
                        val origin = parsedError?.origin
                        val errorCode = parsedError?.errorCode
                        // A parse that throws is swallowed by the catch below and leaves
                        // businessException null.
                        if (parsedError != null && origin != null && errorCode != null) {
                            businessException = WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                origin,
                                errorCode
                            )
                        }
                    }
                } catch (ignored: Exception) {
                    // in case of parsing issue, fall back to generic exception
                }
            }

            // The generic exception is always built and logged, even when a business exception is thrown
            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code()
            )
            AppLogger.log(webServiceException)
            // Only one exception leaves the method, even though both may have been built.
            throw businessException ?: webServiceException
        }
    }

    /**
     * Sends only the culture name, and a successful reply carries nothing that is read.
     */
    suspend fun sendPing() {
        val response = try {
            apiService.sendNotificationPing(
                getCultureCodeUseCase.get().fetchCultureName(),
            ).execute()
        } catch (exception: Exception) {
            AppLogger.log(exception)
            // Any failure before a response arrives, including the culture lookup, surfaces here
            // as a NetworkException.
            throw NetworkException(exception, retrofitRequestExecutor.classifyException(exception))
        }

        if (response.isSuccessful) {
            return
        } else {
            //  Try to build a specific business exception
            var businessException: WebServiceBusinessException? = null
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Ping replies are treated the same way: only FORBIDDEN responses are checked for
            // business details.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val reader = response.errorBody()?.charStream()
                    if (reader != null) {
                        val type: Type = BusinessExceptionJson::class.java
                        val parsedError = JsonParser().fromJson(reader, type) as BusinessExceptionJson?
                        val origin = parsedError?.origin
                        val errorCode = parsedError?.errorCode
                        if (parsedError != null && origin != null && errorCode != null) {
                            businessException = WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                origin,
                                errorCode
                            )
                        }
                    }
                } catch (ignored: Exception) {
                    // in case of parsing issue, fall back to generic exception
                }
            }

            // The generic exception is always built and logged, even when a business exception is thrown
            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code()
            )
            AppLogger.log(webServiceException)
            // Falls back to the generic exception when the business body was missing, incomplete
            // or unparseable.
            throw businessException ?: webServiceException
        }
    }
}
