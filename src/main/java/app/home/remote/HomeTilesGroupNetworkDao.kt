/*
 * Fetches the home tile group through a synchronous Retrofit call and turns failures into two
 * exception types. Anything thrown while reading the culture or executing the call becomes
 * NetworkException. A response with an unsuccessful code becomes WebServiceException with the code
 * and error body. Both are logged at debug before being thrown.
 */
package app.home.remote

import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import dagger.Lazy
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.framework.home.net.HomeApiService
import fr.pritadex.myairport.framework.home.net.model.HomeTilesGroupJson
import webservice.ErrorTypeResolver

/**
 * Fetches the home page's tile group; NetworkException when no response arrives, WebServiceException for an
 * unsuccessful one.
 */
class HomeTilesGroupNetworkDao(
    private val apiService: HomeApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {
    /**
     * A successful response can still return null when it has no body.
     */
    suspend fun getHomeTilesGroup(): HomeTilesGroupJson? {
        val response = try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            apiService.getHomeTiles(culture).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (response.isSuccessful) return response.body()
        // For a 404 whose error body reads "not found", the message is "404 - not found"; with no
        // error body it ends in "null".
        val responseException = WebServiceException(
            "${response.code()} - ${response.errorBody()?.string()}",
            ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor),
            response.code()
        )
        AppLogger.d(responseException)
        throw responseException
    }
}
