/*
 * Calls the bookmark web service to add, list and delete point-of-interest bookmarks, and passes
 * the culture name from the lazily obtained CultureProvider on every request. Each method runs the
 * Retrofit call with execute() and turns failures into exceptions in two layers. Any exception
 * during the call becomes a NetworkException typed by NetworkErrorClassifier. A non-successful
 * response becomes a WebServiceException typed by ErrorTypeResolver. For FORBIDDEN responses the
 * error body is parsed as BusinessExceptionJson, and a complete one is thrown as a
 * WebServiceBusinessException instead. toggle chains these methods: it reads the list before it
 * chooses to add or delete.
 */
package app.bookmark

import com.google.gson.reflect.TypeToken
import dagger.Lazy
import webservice.ErrorTypeResolver
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.bookmark.net.BookmarkApiService
import fr.pritadex.myairport.framework.bookmark.net.model.BookmarkJson
import fr.pritadex.myairport.framework.bookmark.net.model.BookmarksJson
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import json.JsonParser
import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier

// I/O (réseau) : appels Retrofit pour les favoris.
class BookmarkRemoteDataSource(
    private val apiService: BookmarkApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {

    /**
     * Returns normally only when the server answers with a successful status, and the response
     * body is never read.
     */
    suspend fun addPoiBookmark(bookmark: BookmarkJson) {
        // execute() runs the request synchronously, so the calling thread waits here even though
        // the function is suspend.
        val response = try {
            apiService
                .addPoiBookmark(
                    (getCultureCodeUseCase.get() as CultureProvider).fetchCultureName(),
                    bookmark
                )
                .execute()
        } catch (ex: Exception) {
            // Anything thrown while getting the culture name, building the request or executing it
            // lands here. It is logged and rethrown as a NetworkException carrying the
            // classifier's type for that exception.
            AppLogger.logger.logError(ex)
            throw NetworkException(ex, retrofitRequestExecutor.classifyException(ex))
        }

        // isSuccessful covers status codes 200 to 299, so a code such as 403 or 500 takes this
        // branch.
        if (!response.isSuccessful) {
            val webServiceExceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var wsbex: WebServiceBusinessException? = null

            // Only a FORBIDDEN type leads to parsing the error body as a business error, and every
            // other type goes straight to the generic exception.
            if (webServiceExceptionType == WebServiceExceptionType.FORBIDDEN) {
                wsbex = try {
                    response.errorBody()?.charStream()?.let {
                        val businessExceptionJson = JsonParser().parse(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                            as BusinessExceptionJson?

                        val origin = businessExceptionJson?.origin
                        val errorCode = businessExceptionJson?.errorCode
                        // All three values must be present, so a body that lacks origin or
                        // errorCode yields null and leaves the generic WebServiceException to be
                        // thrown.
                        if (businessExceptionJson != null && origin != null && errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                webServiceExceptionType,
                                response.code(),
                                origin,
                                errorCode
                            )
                        } else null
                    }
                } catch (ex: Exception) {
                    // Any parsing failure is swallowed here, so a malformed error body still ends
                    // in the generic exception rather than a parser error.
                    null
                }
            }

            // Built and logged for every failed response, even when the business exception is the
            // one thrown. For a 403 its message is "403 - " followed by whatever
            // errorBody()?.string() returns.
            val wsex = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                webServiceExceptionType,
                response.code()
            )
            AppLogger.logger.logError(wsex)
            // A parsed business exception takes precedence, and otherwise the generic one is
            // thrown.
            throw (wsbex ?: wsex)
        }
    }

    /**
     * Uses the same error handling as addPoiBookmark and returns the deserialized body on success.
     */
    suspend fun getPoiBookmarks(): BookmarksJson? {
        val response = try {
            apiService.getPoiBookmarks((getCultureCodeUseCase.get() as CultureProvider).fetchCultureName()).execute()
        } catch (ex: Exception) {
            AppLogger.logger.logError(ex)
            throw NetworkException(ex, retrofitRequestExecutor.classifyException(ex))
        }

        if (!response.isSuccessful) {
            val webServiceExceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var wsbex: WebServiceBusinessException? = null

            if (webServiceExceptionType == WebServiceExceptionType.FORBIDDEN) {
                wsbex = try {
                    response.errorBody()?.charStream()?.let {
                        val businessExceptionJson = JsonParser().parse(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                            as BusinessExceptionJson?

                        val origin = businessExceptionJson?.origin
                        val errorCode = businessExceptionJson?.errorCode
                        if (businessExceptionJson != null && origin != null && errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                webServiceExceptionType,
                                response.code(),
                                origin,
                                errorCode
                            )
                        } else null
                    }
                } catch (ex: Exception) {
                    null
                }
            }

            val webServiceException = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                webServiceExceptionType,
                response.code()
            )
            AppLogger.logger.logError(webServiceException)
            throw (wsbex ?: webServiceException)
        }

        // Retrofit gives a null body when a successful response has no content, so callers must
        // handle null.
        return response.body()
    }

    /**
     * Uses the same request flow and exception mapping as addPoiBookmark, against the delete
     * endpoint.
     */
    suspend fun deletePoiBookmark(bookmark: BookmarkJson) {
        val response = try {
            apiService
                .deletePoiBookmark(
                    (getCultureCodeUseCase.get() as CultureProvider).fetchCultureName(),
                    bookmark
                )
                .execute()
        } catch (ex: Exception) {
            AppLogger.logger.logError(ex)
            throw NetworkException(ex, retrofitRequestExecutor.classifyException(ex))
        }

        if (!response.isSuccessful) {
            val webServiceExceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var wsbex: WebServiceBusinessException? = null

            if (webServiceExceptionType == WebServiceExceptionType.FORBIDDEN) {
                wsbex = try {
                    response.errorBody()?.charStream()?.let {
                        val businessExceptionJson = JsonParser().parse(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                            as BusinessExceptionJson?

                        val origin = businessExceptionJson?.origin
                        val errorCode = businessExceptionJson?.errorCode
                        if (businessExceptionJson != null && origin != null && errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                webServiceExceptionType,
                                response.code(),
                                origin,
                                errorCode
                            )
                        } else null
                    }
                } catch (ex: Exception) {
                    null
                }
            }

            val wsex = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                webServiceExceptionType,
                response.code()
            )
            AppLogger.logger.logError(wsex)
            throw (wsbex ?: wsex)
        }
    }

    /** Bookmarks [bookmark] on the account, or removes it when the account has it already. */
    suspend fun toggle(bookmark: BookmarkJson) {
        // Makes two requests in sequence: the list is fetched first and matched by id, so an id
        // that is already listed leads to deletePoiBookmark. A null body or null poiBookmarks
        // counts as not bookmarked and leads to addPoiBookmark. An exception from the list call
        // stops toggle before either request.
        if (getPoiBookmarks()?.poiBookmarks?.any { it.id == bookmark.id } == true) deletePoiBookmark(bookmark)
        else addPoiBookmark(bookmark)
    }
}
