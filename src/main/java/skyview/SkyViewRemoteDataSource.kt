/*
 * Calls the map API service for sky view data: one method downloads a given version, the other
 * asks for the latest version available. Both resolve the culture code on each call and run the
 * request synchronously with execute(). Thrown errors become a NetworkException carrying a
 * classified type. Non-2xx responses become a WebServiceException, or a
 * WebServiceBusinessException when a FORBIDDEN body parses with both origin and errorCode.
 * Successful calls return the body, which may be null.
 */
package skyview

import com.google.gson.Gson
import app.language.CultureProvider
import app.culture.CultureCodeResolver
import dagger.Lazy
import webservice.ErrorTypeResolver
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.map.net.MapApiService
import fr.pritadex.myairport.framework.map.net.model.SkyViewVersionJson
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import okhttp3.ResponseBody

class SkyViewRemoteDataSource(
    private val apiService: MapApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier,
) {

    /**
     * Sends the culture code, the requested version and a fixed 0 as the third argument.
     */
    suspend fun downloadSkyView(version: Int): ResponseBody? {
        val response = try {
            apiService.downloadSkyView(
                CultureCodeResolver(getCultureCodeUseCase.get()).resolveCultureCode(),
                version,
                0,
            ).execute()
        } catch (ex: Exception) {
            AppLogger.log(ex)
            throw NetworkException(ex, retrofitRequestExecutor.classifyException(ex))
        }

        // isSuccessful covers codes 200 to 299, so a 404 goes through this branch while a 204
        // returns the body directly.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)

            var wsException: WebServiceException? = null

            // Only a FORBIDDEN response is parsed for a business error body
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        // Gson returns null for an empty body, which the null checks below turn
                        // into the generic exception.
                        val businessException: BusinessExceptionJson? = Gson().fromJson(
                            it,
                            BusinessExceptionJson::class.java,
                        )

                        val origin = businessException?.origin
                        val errorCode = businessException?.errorCode

                        // All three values must be present; a body such as {"origin":"X"} without
                        // errorCode produces no business exception.
                        if (businessException != null && origin != null && errorCode != null) {
                            wsException = WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                origin,
                                errorCode,
                            )
                        }
                    }
                } catch (ex: Exception) {
                    // Any parse failure, such as malformed JSON, falls back to the generic
                    // exception below.
                    wsException = null
                }
            }

            // Built and logged even when a business exception is thrown instead; its message has
            // the form "403 - <body>".
            val exception = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )

            AppLogger.log(exception)

            // The business exception takes precedence when one was parsed.
            throw wsException ?: exception
        }

        // Can be null even on success.
        return response.body()
    }

    /**
     * Follows the same request, error and parsing flow as downloadSkyView, but sends only the
     * culture code.
     */
    suspend fun getLatestSkyViewVersion(): SkyViewVersionJson? {
        val response = try {
            apiService.getLatestSkyViewVersionAvailable(
                CultureCodeResolver(getCultureCodeUseCase.get()).resolveCultureCode()
            ).execute()
        } catch (ex: Exception) {
            AppLogger.log(ex)
            throw NetworkException(ex, retrofitRequestExecutor.classifyException(ex))
        }

        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)

            var wsException: WebServiceException? = null

            // Only a FORBIDDEN response is parsed for a business error body
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val businessException: BusinessExceptionJson? = Gson().fromJson(
                            it,
                            BusinessExceptionJson::class.java,
                        )

                        val origin = businessException?.origin
                        val errorCode = businessException?.errorCode

                        if (businessException != null && origin != null && errorCode != null) {
                            wsException = WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                origin,
                                errorCode,
                            )
                        }
                    }
                } catch (ex: Exception) {
                    wsException = null
                }
            }

            val exception = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )

            AppLogger.log(exception)

            throw wsException ?: exception
        }

        // Null when the successful response carries no body.
        return response.body()
    }
}
