package app.zalritor

import webservice.ErrorTypeResolver.resolveErrorType
import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.zalritor.net.ZalriTorApiService
import fr.pritadex.myairport.framework.zalritor.net.model.ZalriTorMenuJson
import dagger.Lazy
import retrofit2.Response

/**
 * Fournit les données du menu du 'shop & dine'.
 *
 * @param apiService           le service du 'shop & dine'.
 * @param getCultureCodeUseCase use case permettant de récupérer le code culture correspondant à la
 *                              langue de l'application.
 * @param retrofitRequestExecutor exécuteur de requêtes Retrofit.
 */
class ZalriTorMenuRepository(
    private val apiService: ZalriTorApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {
    /**
     * Récupère les items du menu du 'shop & dine' correspondant à la langue de l'application.
     *
     * @return le menu.
     * @throws NetworkException           en cas d'erreur réseau.
     * @throws WebServiceException        en cas de réponse invalide retournée par le service.
     * @throws WebServiceBusinessException en cas d'erreur métier retournée par le service.
     */
    suspend fun getMenu(): ZalriTorMenuJson? {
        val response: Response<ZalriTorMenuJson>

        // execute() blocks the calling thread even though this function suspends.
        try {
            response =
                apiService
                    .getMenu(
                        getCultureCodeUseCase.get().fetchCultureName()

                    ).execute()
        } catch (e: Exception) {
            // Any failure before a response exists, including the culture lookup, becomes a
            // NetworkException with a classified type.
            AppLogger.logger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        // A response outside the 2xx range is never returned and always ends in an exception.
        if (!response.isSuccessful) {
            val errorType = resolveErrorType(response, retrofitRequestExecutor)
            var exception: WebServiceException? = null

            // Only a FORBIDDEN error body is parsed as a business error.
            if (errorType === WebServiceExceptionType.FORBIDDEN) {
                try {
                    val errorBody = response.errorBody()

                    if (errorBody != null) {
                        val reader = errorBody.charStream()

                        if (reader != null) {
                            val parser = Gson()

                            val businessException = parser.fromJson<BusinessExceptionJson?>(
                                reader,
                                object : TypeToken<BusinessExceptionJson>() {}.type
                            )
                            val origin = businessException?.origin
                            val errorCode = businessException?.errorCode

                            // A business exception is built only when both origin and errorCode
                            // are present. Otherwise the generic exception is used.
                            if (businessException != null && origin != null && errorCode != null) {
                                exception = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while parsing the body falls back to the generic
                    // WebServiceException.
                    exception = null
                }
            }

            val serviceException = WebServiceException(
                response.code().toString() + " - " + response.errorBody()?.string(),
                errorType,
                response.code()
            )

            // The generic exception is logged even when the business one is thrown.
            AppLogger.logger.d(serviceException)

            // A built business exception takes precedence over the generic one.
            throw exception ?: serviceException
        }

        // A successful response can still carry a null body, which is returned as is.
        return if (ZalriTorMenuJson::class == Unit::class) Unit as ZalriTorMenuJson else response.body()
    }
}
