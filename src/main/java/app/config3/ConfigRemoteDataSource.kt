/*
 * Fetches the feature and global configuration lists from the remote config API for the current
 * culture, and turns failed calls into domain exceptions. Each fetch gets the culture name from
 * the lazily provided CultureProvider, runs the call synchronously with execute(), and wraps any
 * exception thrown before a response exists in a NetworkException typed by the classifier. A
 * successful response returns its body. A failed one resolves an error type and, only for
 * FORBIDDEN, tries to parse the error body as BusinessExceptionJson into a
 * WebServiceBusinessException, otherwise a WebServiceException with the status code is thrown. The
 * two methods follow the same steps and differ only in endpoint and result type.
 */
package app.config3

import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import json.JsonParser
import webservice.ErrorTypeResolver
import dagger.Lazy
import fr.pritadex.myairport.framework.config.net.model.FeatureConfigJson
import fr.pritadex.myairport.framework.config.net.model.GlobalConfigJson
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.config.net.ConfigApiService

/**
 * Responsible for retrieving remote data from configurations
 */
class ConfigRemoteDataSource(
    private val apiService: ConfigApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {
    /**
     * Returns the feature list on a 2xx response, or null when that response has no body, and
     * never returns on any other status because it always throws.
     */
    suspend fun fetchFeatureConfig(): List<FeatureConfigJson>? {
        val response = try {
            // Dagger's Lazy builds the provider on its first get() and reuses it after that, while
            // the culture name itself is read again on every call.
            val cultureCode = (getCultureCodeUseCase.get() as CultureProvider).fetchCultureName()
            apiService.getFeatureConfig(cultureCode).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            // Failures here, such as a connection or timeout error from execute(), have no HTTP
            // status, so the classifier decides the exception type from the exception alone.
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        return if (response.isSuccessful) {
            response.body()
        } else {
            // The error type comes from the response together with the classifier, and the branch
            // below depends on it.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val webServiceBusinessException: WebServiceBusinessException? =
                if (errorType === WebServiceExceptionType.FORBIDDEN) {
                    try {
                        response.errorBody()?.charStream()?.let {
                            val gson = JsonParser()
                            val businessExceptionJson: BusinessExceptionJson? =
                                gson.fromJson(it)
                            val origin = businessExceptionJson?.origin
                            val errorCode = businessExceptionJson?.errorCode
                            // All of origin and errorCode must be present, and if either is
                            // missing the result is null and the generic WebServiceException is
                            // thrown instead.
                            if (businessExceptionJson != null && origin != null && errorCode != null) {
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode
                                )
                            } else {
                                null
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure is swallowed on purpose, so a malformed error body still
                        // produces the generic exception rather than a JSON error.
                        null
                    }
                } else {
                    null
                }
            // The message joins the code and body, so a 403 with body "x" reads "403 - x" and a
            // missing body reads "403 - null".
            val webServiceException: WebServiceException = WebServiceException(
                "${response.code()} - ${
                    response.errorBody()?.string()
                }", errorType, response.code()
            )
            AppLogger.d(webServiceException)
            // The business exception wins when it was built; the generic one is logged either way.
            throw webServiceBusinessException ?: webServiceException
        }
    }

    /**
     * Works step by step like fetchFeatureConfig but on the global endpoint, returning the body on
     * 2xx and throwing otherwise.
     */
    suspend fun fetchGlobalConfig(): List<GlobalConfigJson>? {
        val response = try {
            val cultureCode = (getCultureCodeUseCase.get() as CultureProvider).fetchCultureName()
            apiService.getGlobalConfig(cultureCode).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        return if (response.isSuccessful) {
            response.body()
        } else {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val webServiceBusinessException: WebServiceBusinessException? =
                if (errorType === WebServiceExceptionType.FORBIDDEN) {
                    try {
                        response.errorBody()?.charStream()?.let {
                            val gson = JsonParser()
                            val businessExceptionJson: BusinessExceptionJson? =
                                gson.fromJson(it)
                            val origin = businessExceptionJson?.origin
                            val errorCode = businessExceptionJson?.errorCode
                            if (businessExceptionJson != null && origin != null && errorCode != null) {
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode
                                )
                            } else {
                                null
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            val webServiceException =  WebServiceException(
                "${response.code()} - ${
                    response.errorBody()?.string()
                }", errorType, response.code())
            AppLogger.d(webServiceException)
            // Callers therefore see a WebServiceBusinessException or a WebServiceException for
            // HTTP failures, and a NetworkException for call failures.
            throw webServiceBusinessException ?: webServiceException
        }
    }
}
