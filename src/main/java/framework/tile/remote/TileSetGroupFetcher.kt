/*
 * Fetches a tile set group for the current culture and turns each failure into a domain exception.
 * Transport errors become a NetworkException with a classified type. A non-successful HTTP
 * response is resolved to an error type, and only a FORBIDDEN one has its error body parsed for a
 * business error with an origin and a code. A parsed business error is thrown in preference to the
 * generic WebServiceException, which is logged on every non-successful response.
 */
package framework.tile.remote

import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import dagger.Lazy
import app.language.CultureProvider
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import com.google.gson.reflect.TypeToken
import fr.pritadex.myairport.framework.tile.net.TileApiService
import fr.pritadex.myairport.framework.tile.net.model.TileSetGroupJson
import json.JsonParser
import webservice.ErrorTypeResolver

class TileSetGroupFetcher(
    private val apiService: TileApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier,
) {

    /**
     * Returns the parsed body on success, which may itself be null; every other outcome throws.
     */
    suspend fun fetchTileSetGroup(groupId: String): TileSetGroupJson? {
        // The culture lookup sits inside the try, so its failures are also wrapped as
        // NetworkException.
        val response = try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            apiService.getTileSetGroup(culture, groupId).execute()
        } catch (cause: Exception) {
            AppLogger.error(cause)
            throw NetworkException(
                cause,
                retrofitRequestExecutor.classifyException(cause)
            )
        }

        return if (response.isSuccessful) {
            response.body()
        } else {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Only a forbidden response may carry a business error payload
            val businessException = if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val type = object : TypeToken<BusinessExceptionJson>() {}.type
                    val result = response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(it, type)
                    }
                    if (result != null) {
                        val origin = result.origin
                        val errorCode = result.errorCode
                        // Both origin and errorCode must be present; if either is missing, no
                        // business exception is built and the generic one is thrown.
                        if (origin != null && errorCode != null) {
                            WebServiceBusinessException(
                                message = response.errorBody()?.string(),
                                type = errorType,
                                webServiceExceptionCode = response.code(),
                                businessExceptionOrigin = origin,
                                businessExceptionErrorCode = errorCode,
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            // The message is the status code followed by the body text, so a 404 yields a message
            // starting with "404 - ".
            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code()
            )
            AppLogger.error(webServiceException)
            // When a business exception exists it is the one thrown, but only the generic
            // exception was logged.
            throw businessException ?: webServiceException
        }
    }

}
