/*
 * Sends a report to the sanitary API with the current culture name and turns the Retrofit response
 * into the confirmation body or a thrown exception. Transport failures become a NetworkException
 * classified by NetworkErrorClassifier. Unsuccessful responses become a WebServiceException, which
 * is replaced by a WebServiceBusinessException when a FORBIDDEN error body parses.
 */
package app.sanitary.datasource

import app.logging.AppLogger
import com.google.gson.Gson
import webservice.ErrorTypeResolver
import app.language.CultureProvider
import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.common.net.ParseJsonToObjectTypeToken
import fr.pritadex.myairport.framework.sanitary.datasource.net.SanitaryApiService
import fr.pritadex.myairport.framework.sanitary.datasource.net.model.SolveRaConfirmationJson
import fr.pritadex.myairport.framework.sanitary.datasource.net.model.SolveRaJson
import dagger.Lazy

class SolveRaApiDataSource(
    private val apiService: SanitaryApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier,
) {
    suspend fun sendReport(report: SolveRaJson): SolveRaConfirmationJson? {
        val response = try {
            // Call.execute is synchronous, so it blocks the calling thread until the response
            // arrives; the culture provider is resolved lazily here, on each send.
            apiService.sendReport(getCultureCodeUseCase.get().fetchCultureName(), report).execute()
        } catch (ex: Exception) {
            AppLogger.logThrowable(ex)
            // The cause is logged, then rethrown wrapped with its classified type.
            throw NetworkException(ex, retrofitRequestExecutor.classifyException(ex))
        }

        return if (response.isSuccessful) {
            // A successful response may carry no body, and the nullable return passes that on as
            // null.
            response.body()
        } else {
            val wsExceptionType =
                ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Only FORBIDDEN responses are read for a business error; any other type goes straight
            // to the generic exception.
            val webServiceBusinessException = if (wsExceptionType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let { reader ->
                        val token = ParseJsonToObjectTypeToken().type
                        Gson()
                            .fromJson<BusinessExceptionJson>(reader, token)
                            .let { businessExceptionJson ->
                                val businessCode = businessExceptionJson?.origin
                                val businessType = businessExceptionJson?.errorCode

                                // Both origin and errorCode must be present, otherwise the generic
                                // exception is used.
                                if (businessExceptionJson != null && businessCode != null && businessType != null) {
                                    WebServiceBusinessException(
                                        response.errorBody()?.string(),
                                        wsExceptionType,
                                        response.code(),
                                        businessCode,
                                        businessType
                                    )
                                } else {
                                    null
                                }
                            }
                    }
                } catch (parsingException: Exception) {
                    // Any parsing failure falls back to the generic exception instead of escaping.
                    null
                }
            } else null

            // For example, a 500 response yields the message "500 - " followed by the error body
            // text, with code 500.
            val ex = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                wsExceptionType,
                response.code()
            )
            AppLogger.logThrowable(ex)
            // Only the generic exception is logged, but the business one wins when present.
            throw webServiceBusinessException ?: ex
        }
    }
}
