/*
 * Fetches the service menu for the current culture with a blocking Retrofit call and returns the
 * parsed body on success. Any exception during the request is logged and rethrown as a
 * NetworkException with a classified type. An HTTP error becomes a WebServiceException. For
 * FORBIDDEN, it becomes a WebServiceBusinessException when the error body carries both an origin
 * and an error code.
 */
package app.menu.fetch

import webservice.ErrorTypeResolver
import json.JsonParser
import dagger.Lazy
import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.service.datasource.net.ServiceApiService
import fr.pritadex.myairport.framework.service.datasource.net.model.ServiceMenuJson
import java.lang.reflect.Type
import retrofit2.Response

class ServiceMenuFetcher(
    private val apiService: ServiceApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {
    suspend fun fetchMenu(): ServiceMenuJson? {
        val response: Response<ServiceMenuJson>
        try {
            // The culture provider is resolved lazily, at fetch time. execute() blocks the calling
            // thread inside this suspend function.
            val lang = getCultureCodeUseCase.get().fetchCultureName()
            response = apiService.getMenu(lang).execute()
        } catch (e: java.lang.Exception) {
            AppLogger.d(e)
            // The original exception is kept as the cause, and the classifier chooses the type.
            throw NetworkException(
                e,
                retrofitRequestExecutor.classifyException(e)
            )
        }
        val responseBodyType: Class<ServiceMenuJson> = ServiceMenuJson::class.java
        if (response.isSuccessful) {
            var responseBody: ServiceMenuJson? = null
            // The body type is never Unit here, so the body is always read. A missing body returns
            // null.
            if (responseBodyType != Unit::class.java) {
                responseBody = response.body()
            }
            return responseBody
        }
        // The error type is worked out from the response through the classifier.
        val type = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
        var businessExceptionJson: BusinessExceptionJson?
        var businessException: WebServiceException? = null
        if (type === WebServiceExceptionType.FORBIDDEN) {
            // Vérification de gestion de l'exception métier (pour le forbidden seulement)
            try {
                // Any failure while reading or parsing the error body is swallowed, which falls
                // back to the generic exception.
                val reader = response.errorBody()?.charStream()
                if (reader != null) {
                    val jsonParser = JsonParser()
                    val objLoaded: Type = BusinessExceptionJson::class.java
                    businessExceptionJson = jsonParser.fromJson(reader, objLoaded)
                    val origin = businessExceptionJson?.origin
                    val errorCode = businessExceptionJson?.errorCode
                    // Both origin and errorCode must be present for the business exception to be
                    // built.
                    if (origin != null && errorCode != null) {
                        businessException = WebServiceBusinessException(
                            response.errorBody()?.string(),
                            type,
                            response.code(),
                            origin,
                            errorCode
                        )
                    }
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
        // The message joins the status code, " - " and the error body text.
        val webServiceException = WebServiceException(
            "" + response.code() + " - " + response.errorBody()?.string(),
            type,
            response.code()
        )
        AppLogger.d(webServiceException)
        // The business exception, when built, is thrown in place of the generic one, which is
        // still logged.
        throw businessException ?: webServiceException
    }
}
