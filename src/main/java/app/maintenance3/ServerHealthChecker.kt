/*
 * Asks the maintenance service for server health and turns every failure into a domain exception.
 * It fetches the culture name from a lazily supplied CultureProvider and executes the request
 * synchronously. Any exception there is logged and rethrown as NetworkException, typed by the
 * classifier. A successful response yields Unit. Otherwise the error type is resolved; a FORBIDDEN
 * body carrying both origin and errorCode becomes a WebServiceBusinessException. Every other
 * failure becomes a WebServiceException built from the status code and body text.
 */
package app.maintenance3

import dagger.Lazy
import webservice.ErrorTypeResolver
import json.JsonParser
import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.common.net.ParseJsonToObjectTypeToken
import fr.pritadex.myairport.framework.maintenance.datasource.net.MaintenanceApiService

class ServerHealthChecker(
    private val apiService: MaintenanceApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {

    /**
     * Returns Unit when the response is successful; every other path ends in a thrown exception.
     */
    suspend fun checkServerHealth(): Any? {
        val response = try {
            // The culture lookup shares the try with the call, so a failure in either becomes a
            // NetworkException.
            val culture = (getCultureCodeUseCase.get() as CultureProvider).fetchCultureName()
            apiService.getServerHealth(culture).execute()
        } catch (e: Exception) {
            AppLogger.logger.error(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        if (response.isSuccessful) {
            return if (Unit::class == Unit::class) {
                Unit
            } else {
                response.body()
            }
        }

        // The exception type is derived from the response with help from the same classifier.
        val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)

        var exception: WebServiceBusinessException? = null

        // A forbidden response may carry a business error in its JSON body
        if (errorType == WebServiceExceptionType.FORBIDDEN) {
            exception = try {
                // When there is no error body, no business exception is built.
                val inputStream2 = response.errorBody()?.charStream()
                if (inputStream2 != null) {
                    val listType =
                        ParseJsonToObjectTypeToken().type
                    val jsonResponse =
                        JsonParser().parse<BusinessExceptionJson>(
                            inputStream2,
                            listType
                        )
                    val origin = jsonResponse?.origin
                    // errorCode is read only when origin is present; both are required, and
                    // otherwise the generic exception is used.
                    val errorCode = if (origin != null) jsonResponse?.errorCode else null
                    when {
                        origin == null || errorCode == null -> null
                        else -> WebServiceBusinessException(
                            response.errorBody()?.string(),
                            errorType,
                            response.code(),
                            origin,
                            errorCode
                        )
                    }
                } else {
                    null
                }
            } catch (_: Exception) {
                // Any parsing failure falls back to the generic exception instead of escaping.
                null
            }
        }

        // The message is the status code, a dash and the body text, for example "500 - " followed
        // by the error body.
        val webServiceException = WebServiceException(
            "${response.code()} - ${response.errorBody()?.string()}",
            errorType,
            response.code()
        )
        AppLogger.logger.error(webServiceException)
        // The generic exception is logged in every case, but a business exception, when one was
        // built, is the one thrown.
        throw exception ?: webServiceException
    }
}
