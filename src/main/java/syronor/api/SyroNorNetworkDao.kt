/*
 * Wraps SyroNorApiService so that each remote query returns a decoded body or throws a domain
 * exception. Every public method looks up the culture name, builds the matching Retrofit call with
 * that culture as the first argument, and runs it with execute(). Failures before a response
 * exists are logged and rethrown as NetworkException with a classified cause. A non-2xx response
 * goes to throwErrorResponse, which always throws. A 2xx response yields its body.
 */
package syronor.api

import json.JsonParser
import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import webservice.ErrorTypeResolver
import dagger.Lazy
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import com.google.gson.reflect.TypeToken
import fr.pritadex.myairport.framework.syronor.datasource.net.SyroNorApiService
import fr.pritadex.myairport.framework.syronor.datasource.net.model.SyroNorJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PagerWrapperJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PoiCategoryJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.ShoppingTerminalJson
import retrofit2.Response

/**
 * The Lazy provider is resolved through get() on every call, so the culture provider is first
 * obtained when a request is made. The same classifier serves two purposes: it classifies thrown
 * exceptions, and ErrorTypeResolver uses it to map HTTP failures.
 */
class SyroNorNetworkDao(
    private val apiService: SyroNorApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier,
) {
    /**
     * Latitude and longitude are forwarded unchanged. The result can be null even on success,
     * because Response.body() is nullable.
     */
    suspend fun findNearestTerminal(lat: Double, long: Double): ShoppingTerminalJson? {
        val result: Response<ShoppingTerminalJson>
        try {
            // The culture lookup sits inside the try, so a failure while resolving or reading the
            // culture is also wrapped as a NetworkException.
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            // execute() blocks until the server answers. HTTP error statuses still come back as a
            // Response; only transport or conversion problems throw here.
            result = apiService.getNearestTerminal(culture, lat, long).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            // The original exception is kept as the cause, and the classifier's verdict travels
            // alongside it so callers can tell kinds of failure apart.
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        // isSuccessful covers codes 200 to 299. For example, a 404 skips the return and reaches
        // throwErrorResponse, whose Nothing type guarantees it never falls through.
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
        return result.body()
    }

    /**
     * The id and withDetail flag are passed straight to the service after the culture.
     */
    suspend fun getPoiById(id: Long, withDetail: Boolean): SyroNorJson? {
        val result: Response<SyroNorJson>
        try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            result = apiService.getPoiById(culture, id, withDetail).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
        return result.body()
    }

    /**
     * Every nullable argument is forwarded as is. How a null is encoded is up to
     * SyroNorApiService.
     */
    suspend fun getPoisForRoadmap(
        searchKeyword: String?,
        categories: String?,
        services: String?,
        terminals: String?,
        lang: String?,
        isOpen: Boolean?,
        isPmr: Boolean?,
        nbPoints: Int?,
        dstCenter: Int?,
        withDetails: Boolean?
    ): PagerWrapperJson<SyroNorJson>? {
        val result: Response<PagerWrapperJson<SyroNorJson>>
        try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            // Arguments are positional, so their order here must match the parameter order of
            // SyroNorApiService.getPoisForRoadmap, with the culture first.
            result = apiService.getPoisForRoadmap(
                culture,
                searchKeyword,
                categories,
                services,
                terminals,
                lang,
                isOpen,
                isPmr,
                nbPoints,
                dstCenter,
                withDetails
            ).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
        return result.body()
    }

    /**
     * The service yields List<PoiCategoryJson>, which is returned as List<PoiCategoryJson?>?
     * because List is covariant. The element nullability is only widened, not produced.
     */
    suspend fun getServicesCategories(): List<PoiCategoryJson?>? {
        val result: Response<List<PoiCategoryJson>>
        try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            result = apiService.getServicesCategories(culture).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
        return result.body()
    }

    suspend fun getShopCategories(): List<PoiCategoryJson?>? {
        val result: Response<List<PoiCategoryJson>>
        try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            result = apiService.getShopCategories(culture).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
        return result.body()
    }

    /**
     * categoryId is forwarded as is to filter the terminals.
     */
    suspend fun getTerminals(categoryId: Int): List<ShoppingTerminalJson?>? {
        val result: Response<List<ShoppingTerminalJson>>
        try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            result = apiService.getTerminals(culture, categoryId).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
        return result.body()
    }

    /**
     * Nothing is returned. A 2xx response means the route is available, and any other outcome
     * reaches the caller only as a thrown exception.
     */
    suspend fun isRouteAvailable(src: String?, dst: String?) {
        val result: Response<Unit>
        try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            result = apiService.isRouteAvailable(culture, src, dst).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
    }

    /**
     * Unlike the other filters, dstCenter is a non-null Boolean and is always sent.
     */
    suspend fun searchPois(
        searchKeyword: String?,
        categories: Int?,
        services: Int?,
        terminals: String?,
        lang: String?,
        isOpen: Boolean?,
        isPmr: Boolean?,
        withDetails: Boolean?,
        offset: Int?,
        size: Int?,
        version: Int?,
        dstCenter: Boolean
    ): PagerWrapperJson<SyroNorJson>? {
        val result: Response<PagerWrapperJson<SyroNorJson>>
        try {
            val culture = getCultureCodeUseCase.get().fetchCultureName()
            // As above, the order of arguments must follow SyroNorApiService.searchPois, with the
            // culture prepended.
            result = apiService.searchPois(
                culture,
                searchKeyword,
                categories,
                services,
                terminals,
                lang,
                isOpen,
                isPmr,
                withDetails,
                offset,
                size,
                version,
                dstCenter
            ).execute()
        } catch (webServiceException: Exception) {
            AppLogger.logger.d(webServiceException)
            throw NetworkException(
                webServiceException,
                retrofitRequestExecutor.classifyException(webServiceException)
            )
        }
        if (!result.isSuccessful) {
            throwErrorResponse(result)
        }
        return result.body()
    }

    // A forbidden response may carry a business error; otherwise a generic WebServiceException is thrown.
    private fun throwErrorResponse(result: Response<*>): Nothing {
        // The error category comes from the response together with the classifier, and it also
        // decides below whether a business error is looked for.
        val errorType =
            ErrorTypeResolver.resolveErrorType(result, retrofitRequestExecutor)
        var resultJson: WebServiceBusinessException? = null
        // A business payload is parsed only for FORBIDDEN. Every other category goes straight to
        // the generic exception.
        if (errorType == WebServiceExceptionType.FORBIDDEN) {
            try {
                // A missing error body leaves resultJson null, which selects the generic
                // exception.
                val reader = result.errorBody()?.charStream()
                if (reader != null) {
                    val jsonObject = JsonParser().fromJson<BusinessExceptionJson>(
                        reader,
                        object : TypeToken<BusinessExceptionJson>() {}.type
                    )
                    val origin = jsonObject?.origin
                    val errorCode = jsonObject?.errorCode
                    // Both origin and errorCode must be present. For example, a body with an
                    // origin but no errorCode yields null, and the generic exception is thrown
                    // instead.
                    resultJson =
                        if (jsonObject != null && origin != null && errorCode != null)
                            WebServiceBusinessException(
                                result.errorBody()?.string(),
                                errorType,
                                result.code(),
                                origin,
                                errorCode
                            ) else null
                }
            } catch (ignored: Exception) {
                // unreadable error body: fall back to the generic exception
            }
        }
        // The generic exception is always built and logged, even when a business exception ends up
        // being thrown. For a 500 status its message is "500 - " followed by the error body text.
        val webServiceException =
            WebServiceException(
                "${result.code()} - ${result.errorBody()?.string()}",
                errorType,
                result.code()
            )
        AppLogger.logger.d(webServiceException)
        // A parsed business exception takes precedence over the generic one.
        throw resultJson ?: webServiceException
    }
}
