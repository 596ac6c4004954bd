/*
 * Fetches the RPTN configuration list for the current culture name through a Retrofit call and
 * turns each kind of failure into a typed exception. If the call itself throws, a NetworkException
 * is raised, typed by NetworkErrorClassifier. A non-successful response becomes a
 * WebServiceException, or a WebServiceBusinessException when a FORBIDDEN response carries a
 * business error with origin and error code. execute() blocks the calling thread even though the
 * function suspends.
 */
package app.pritalio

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
import fr.pritadex.myairport.framework.rptn.net.RptnApiService
import fr.pritadex.myairport.framework.rptn.net.model.RptnConfigJson

class RptnConfigFetcher(private val apiService: RptnApiService, private val getCultureCodeUseCase: Lazy<CultureProvider>, private val retrofitRequestExecutor: NetworkErrorClassifier) {

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRptnConfig(): List<RptnConfigJson>? {
        val rptnConfigResponse = try {
                // Lazy.get supplies the culture provider when the request is built, and its
                // culture name becomes the request parameter.
                apiService.getRptnConfig((getCultureCodeUseCase.get() as CultureProvider)
                    .fetchCultureName()).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            // Any exception from building or executing the call is rethrown as NetworkException,
            // with a type taken from classifying e.
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        if (!rptnConfigResponse.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(rptnConfigResponse, retrofitRequestExecutor)
            var webServiceBusinessException: WebServiceException? = null

            // Only a FORBIDDEN status attempts to parse a business error. Every other error type
            // goes straight to the generic exception.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val errorBodyReader = rptnConfigResponse.errorBody()?.charStream()
                    if (errorBodyReader != null) {
                        val businessException = JsonParser()
                            .parse<BusinessExceptionJson>(
                                errorBodyReader,
                                ParseJsonToObjectTypeToken().type
                            )
                        val origin = businessException?.origin
                        val errorCode = businessException?.errorCode
                        // A business exception is built only when parsing yields an object with
                        // both origin and errorCode. A missing field, or any parse exception
                        // swallowed below, falls back to the generic exception.
                        if (businessException != null && origin != null && errorCode != null) {
                            webServiceBusinessException = WebServiceBusinessException(
                                rptnConfigResponse.errorBody()?.string(), errorType, rptnConfigResponse.code(), origin, errorCode
                            )
                        }
                    }
                } catch (_: Exception) {
                }
            }

            // The message joins status code and error body, for example "403 - " followed by the
            // body text.
            val exception = WebServiceException(
                rptnConfigResponse.code().toString() + " - " + rptnConfigResponse.errorBody()?.string(),
                errorType,
                rptnConfigResponse.code()
            )

            AppLogger.d(exception)
            // The business exception takes precedence whenever one was built.
            throw webServiceBusinessException ?: exception
        }

        // A successful response can still carry a null body, which is returned as null.
        return rptnConfigResponse.body()
    }
}
