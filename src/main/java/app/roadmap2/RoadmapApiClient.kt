/*
 * Wraps the roadmap endpoints of RoadmapApiService in suspend calls. Each call first looks up the
 * culture name through the lazily obtained CultureProvider, sends it with the request and runs the
 * Retrofit call synchronously. Any exception thrown before a response exists is logged and
 * rethrown as a NetworkException tagged by NetworkErrorClassifier. A non-2xx response becomes a
 * thrown WebServiceException whose type comes from ErrorTypeResolver, or a
 * WebServiceBusinessException when that type is FORBIDDEN and the error body parses with both an
 * origin and an error code. A 2xx response yields its body, which may be null.
 */
package app.roadmap2

import app.logging.AppLogger
import com.google.gson.Gson
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.common.net.ParseJsonToObjectTypeToken
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapCreationRequestJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapDeletionRequestJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapJson
import dagger.Lazy
import app.language.CultureProvider
import app.network.NetworkErrorClassifier
import retrofit2.Response
import webservice.ErrorTypeResolver

/**
 * The CultureProvider is only resolved on the first get() inside a request, so creating the client
 * does not build it; Dagger's Lazy returns the same instance on later calls.
 */
class RoadmapApiClient(
    private val apiService: RoadmapApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {
    /**
     * Returns the created roadmap as parsed by the service's converter, or null when the
     * successful response has no body; failures surface only as exceptions, never as a null
     * return.
     */
    suspend fun createRoadmap(creationRequest: RoadmapCreationRequestJson): RoadmapJson? {
        // Declared outside the try so the value assigned inside it can be used after the block;
        // this compiles because the catch always throws.
        val response: Response<RoadmapJson>
        try {
            // The culture lookup sits inside the try, so a failure there is reported as a
            // NetworkException just like a transport error.
            val myLocaleCode = getCultureCodeUseCase.get().fetchCultureName()
            // execute() runs the call on the current thread and returns normally even for HTTP
            // error codes; only transport or conversion failures reach the catch.
            response = apiService.createRoadmap(myLocaleCode, creationRequest).execute()
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            // The original exception is kept as the cause, and classifyException supplies the
            // category carried by the NetworkException.
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        // isSuccessful holds for codes 200 to 299, so a 404 goes down this path while a 204 falls
        // through to the return.
        if (!response.isSuccessful) {
            // The same classifier used for transport errors is handed to the resolver together
            // with the response.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Stays null unless a business exception can be built; only the FORBIDDEN branch
            // tries, and every other type goes straight to the generic exception.
            val webServiceBusinessException: WebServiceException? = when (errorType) {
                WebServiceExceptionType.FORBIDDEN -> {
                    try {
                        // Parses the error body stream with a fresh Gson into
                        // BusinessExceptionJson via the type token; a missing error body leaves
                        // the value null.
                        val businessExceptionJson: BusinessExceptionJson? = response.errorBody()?.charStream()?.let { reader ->
                            Gson().fromJson(reader, ParseJsonToObjectTypeToken().type)
                        }
                        // Both fields must be non-null. For example, a FORBIDDEN body carrying
                        // only an origin yields null here, and the generic exception is thrown
                        // instead. The !! below restates what this check ensures.
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            // Carries the error body text, the resolved type, the status code and
                            // the two parsed fields.
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType, response.code(), businessExceptionJson.origin!!, businessExceptionJson.errorCode!!
                            )
                        } else null
                    } catch (any: Exception) {
                        null // Fallback to regular WebServiceException
                    }
                }
                else -> null
            }

            // The message joins the status and the body text. For example, a 404 gives "404 - "
            // followed by the body text, or "404 - null" when errorBody() is null.
            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType, response.code()
            )
            AppLogger.logThrowable(webServiceException)
            // The business exception wins when one was built; the generic one is still built and
            // passed to AppLogger.logThrowable first, so both outcomes go through the same call before throwing.
            throw webServiceBusinessException ?: webServiceException
        }
        // Reached only on 2xx; body() is null when nothing was converted, for example on a 204 or
        // 205, which Retrofit hands back without a body.
        return response.body()
    }

    /**
     * Sends the deletion request and returns nothing on success; the outcome is known only by
     * whether it throws, using the same error translation as createRoadmap.
     */
    suspend fun deleteRoadmap(deletionRequest: RoadmapDeletionRequestJson) {
        // Typed as Unit because only the status matters; no body is read on success.
        val response: Response<Unit>
        try {
            val myLocaleCode = getCultureCodeUseCase.get().fetchCultureName()
            response = apiService.deleteRoadmap(myLocaleCode, deletionRequest).execute()
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val webServiceBusinessException: WebServiceException? = when (errorType) {
                WebServiceExceptionType.FORBIDDEN -> {
                    try {
                        val businessExceptionJson: BusinessExceptionJson? = response.errorBody()?.charStream()?.let { reader ->
                            Gson().fromJson(reader, ParseJsonToObjectTypeToken().type)
                        }
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType, response.code(), businessExceptionJson.origin!!, businessExceptionJson.errorCode!!
                            )
                        } else null
                    } catch (any: Exception) {
                        null // Fallback to regular WebServiceException
                    }
                }
                else -> null
            }

            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType, response.code()
            )
            AppLogger.logThrowable(webServiceException)
            // As in createRoadmap, the business exception is thrown if one was built, otherwise
            // the generic one, after the generic one has been logged.
            throw webServiceBusinessException ?: webServiceException
        }
    }


    /**
     * The identifier is passed to the service alongside the culture name; a successful response
     * without a body returns null rather than throwing.
     */
    suspend fun getRoadmap(roadmapId: String): RoadmapJson? {
        val response: Response<RoadmapJson>
        try {
            val myLocaleCode = getCultureCodeUseCase.get().fetchCultureName()
            response = apiService.getRoadmap(myLocaleCode, roadmapId).execute()
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val webServiceBusinessException: WebServiceException? = when (errorType) {
                WebServiceExceptionType.FORBIDDEN -> {
                    try {
                        val businessExceptionJson: BusinessExceptionJson? = response.errorBody()?.charStream()?.let { reader ->
                            Gson().fromJson(reader, ParseJsonToObjectTypeToken().type)
                        }
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType, response.code(), businessExceptionJson.origin!!, businessExceptionJson.errorCode!!
                            )
                        } else null
                    } catch (any: Exception) {
                        null // Fallback to regular WebServiceException
                    }
                }
                else -> null
            }

            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType, response.code()
            )
            AppLogger.logThrowable(webServiceException)
            throw webServiceBusinessException ?: webServiceException
        }
        return response.body()
    }

    /**
     * A null result means a successful response without a body, which differs from an empty list
     * parsed from a body of [].
     */
    suspend fun getRoadmaps(): List<RoadmapJson>? {
        val response: Response<List<RoadmapJson>>
        try {
            val myLocaleCode = getCultureCodeUseCase.get().fetchCultureName()
            response = apiService.getRoadmaps(myLocaleCode).execute()
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        // Same translation as the other calls: only a FORBIDDEN type with a parsable origin and
        // error code changes which exception is thrown.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val webServiceBusinessException: WebServiceException? = when (errorType) {
                WebServiceExceptionType.FORBIDDEN -> {
                    try {
                        val businessExceptionJson: BusinessExceptionJson? = response.errorBody()?.charStream()?.let { reader ->
                            Gson().fromJson(reader, ParseJsonToObjectTypeToken().type)
                        }
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType, response.code(), businessExceptionJson.origin!!, businessExceptionJson.errorCode!!
                            )
                        } else null
                    } catch (any: Exception) {
                        null // Fallback to regular WebServiceException
                    }
                }
                else -> null
            }

            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType, response.code()
            )
            AppLogger.logThrowable(webServiceException)
            throw webServiceBusinessException ?: webServiceException
        }
        return response.body()
    }

    /**
     * Returns the count as a boxed Int; null on a bodyless success, which is distinct from a count
     * of 0.
     */
    suspend fun getRoadmapsCount(): Int? {
        val response: Response<Int>
        try {
            val myLocaleCode = getCultureCodeUseCase.get().fetchCultureName()
            response = apiService.getRoadmapsCount(myLocaleCode).execute()
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }

        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val webServiceBusinessException: WebServiceException? = when (errorType) {
                WebServiceExceptionType.FORBIDDEN -> {
                    try {
                        val businessExceptionJson: BusinessExceptionJson? = response.errorBody()?.charStream()?.let { reader ->
                            Gson().fromJson(reader, ParseJsonToObjectTypeToken().type)
                        }
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType, response.code(), businessExceptionJson.origin!!, businessExceptionJson.errorCode!!
                            )
                        } else null
                    } catch (any: Exception) {
                        // As in the other methods, a failure while reading or parsing the error
                        // body falls back to the generic WebServiceException instead of
                        // propagating.
                        null
                    }
                }
                else -> null
            }
            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}", errorType, response.code()
            )
            AppLogger.logThrowable(webServiceException)
            throw webServiceBusinessException ?: webServiceException
        }
        // The count is whatever the converter produced from the response body.
        return response.body()
    }

}
