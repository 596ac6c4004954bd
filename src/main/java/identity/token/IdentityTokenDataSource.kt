/*
 * Fetches access tokens from the identity service in three ways: anonymous, with a username and
 * password, and from a refresh token. Each public method follows the same path. It looks up the
 * current culture name, then builds and synchronously executes the API call. It turns failures
 * into domain exceptions and otherwise returns the parsed token body. A call that cannot be made
 * becomes a NetworkException, while an HTTP error response becomes a WebServiceException, or a
 * WebServiceBusinessException when tryToGetBusinessException can read a business error from the
 * body.
 */
package identity.token

import app.language.CultureProvider
import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.identity.datasource.net.IdentityApiService
import fr.pritadex.myairport.framework.identity.datasource.net.model.AccessTokenJson
import json.JsonParser
import retrofit2.Response
import dagger.Lazy
import webservice.ErrorTypeResolver

/**
 * The culture provider is wrapped in dagger Lazy, so it is created on the first get() call and
 * reused after that.
 */
class IdentityTokenDataSource(
    private val apiService: IdentityApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {

    /**
     * Requests a token without user credentials. The returned body may be null even on success, so
     * callers must handle null.
     */
    suspend fun getAnonymousAccessToken(
        grantType: String,
        clientId: String,
        clientSecret: String,
        scope: String
    ): AccessTokenJson? {
        val response =
            try {
                // The culture lookup is inside the try, so a failure there is also reported as a
                // NetworkException instead of escaping unwrapped.
                val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
                // execute() blocks the calling thread until the response arrives; the suspend
                // modifier alone does not move the work to another thread.
                apiService.getAnonymousAccessToken(
                    culture = cultureCode,
                    grantType= grantType,
                    clientId = clientId,
                    clientSecret = clientSecret,
                    scope = scope
                ).execute()
            } catch (e: Exception) {
                AppLogger.error(e)
                // The original exception is kept as the cause, and the classifier supplies the
                // category that callers can branch on.
                throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
            }
        // Any status outside 200..299 lands here, for example 401 or 500. The type is resolved
        // first because it decides whether a business error is read at all.
        if (!response.isSuccessful) {
            val type = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val possibleBusinessException = tryToGetBusinessException(response, type)
            val exception =
                WebServiceException(
                    message = "${response.code()} - ${response.errorBody()?.string()}",
                    type = type,
                    code = response.code()
                )
            AppLogger.error(exception)
            // A parsed business error takes precedence over the generic exception. The generic
            // exception, carrying the status code and the error body text, is the only one logged
            // in both cases.
            throw possibleBusinessException ?: exception
        }
        // On success, the deserialized body is returned as is, and null passes straight through to
        // the caller.
        return response.body()
    }

    /**
     * Same flow as getAnonymousAccessToken, but it also sends the user's username and password.
     */
    suspend fun getAccessToken(
        grantType: String,
        clientId: String,
        clientSecret: String,
        scope: String,
        username: String,
        password: String
    ): AccessTokenJson? {
        val response =
            try {
                val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
                apiService.getAccessToken(
                    culture = cultureCode,
                    grantType= grantType,
                    clientId = clientId,
                    clientSecret = clientSecret,
                    scope = scope,
                    username = username,
                    password = password
                ).execute()
            } catch (e: Exception) {
                AppLogger.error(e)
                throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
            }
        if (!response.isSuccessful) {
            val type = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val possibleBusinessException = tryToGetBusinessException(response, type)
            val exception =
                WebServiceException(
                    message = "${response.code()} - ${response.errorBody()?.string()}",
                    type = type,
                    code = response.code()
                )
            AppLogger.error(exception)
            throw possibleBusinessException ?: exception
        }
        return response.body()
    }

    /**
     * Same flow as the other token calls, exchanging a refresh token for a new token.
     */
    suspend fun refreshAccessToken(
        grantType: String,
        clientId: String,
        clientSecret: String,
        scope: String,
        refreshToken: String
    ): AccessTokenJson? {
        val response =
            try {
                val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
                apiService.refreshAccessToken(
                        culture = cultureCode,
                        grantType= grantType,
                        clientId = clientId,
                        clientSecret = clientSecret,
                        scope = scope,
                        refreshToken = refreshToken
                ).execute()
            } catch (e: Exception) {
                AppLogger.error(e)
                throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
            }
        if (!response.isSuccessful) {
            val type = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            val possibleBusinessException = tryToGetBusinessException(response, type)
            val exception =
                WebServiceException(
                    message = "${response.code()} - ${response.errorBody()?.string()}",
                    type = type,
                    code = response.code()
                )
            AppLogger.error(exception)
            throw possibleBusinessException ?: exception
        }
        return response.body()
    }

    // For a forbidden response, reads the error body as a business error; null when it cannot be read.
    private fun tryToGetBusinessException(
        response: Response<*>,
        type: WebServiceExceptionType
    ): WebServiceBusinessException? {
        // Only responses resolved as FORBIDDEN are parsed. Every other type, such as a 500 server
        // error, makes the caller throw the generic exception.
        if (type != WebServiceExceptionType.FORBIDDEN) return null
        return try {
            // Without an error body there is nothing to parse, so the method returns null early.
            val reader = response.errorBody()?.charStream() ?: return null
            val json: BusinessExceptionJson? = JsonParser().parse(reader, BusinessExceptionJson::class.java)
            val origin = json?.origin
            val errorCode = json?.errorCode
            // Both fields must be present. A body with an origin but no errorCode yields null, and
            // the caller falls back to the generic WebServiceException.
            if (origin != null && errorCode != null) {
                WebServiceBusinessException(
                    response.errorBody()?.string(),
                    type,
                    response.code(),
                    origin,
                    errorCode
                )
            } else {
                null
            }
        } catch (e: Exception) {
            // Read and parse failures are swallowed, so the caller still throws the generic
            // exception rather than a parsing error.
            null
        }
    }
}
