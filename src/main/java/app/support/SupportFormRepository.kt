/*
 * Wraps four support API calls (fetching a form, sending a default form, sending a logged form and
 * uploading a file) in suspend functions that add the current culture code to each request. Every
 * method takes the same path: it gets the culture provider from the lazy holder, reads the culture
 * name, runs the call with execute() and turns any failure into a domain exception. Exceptions
 * thrown before a response exists become a NetworkException, classified by the injected
 * classifier. Unsuccessful responses become a WebServiceException, or a
 * WebServiceBusinessException when the resolved type is FORBIDDEN and the error body carries both
 * origin and errorCode. Only getForm returns data, and the methods share no state beyond the
 * injected collaborators.
 */
package app.support

import webservice.ErrorTypeResolver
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
import fr.pritadex.myairport.framework.support.net.SupportApiService
import fr.pritadex.myairport.framework.support.net.model.DefaultFormJson
import fr.pritadex.myairport.framework.support.net.model.FormJson
import fr.pritadex.myairport.framework.support.net.model.LoggedFormJson
import dagger.Lazy

/**
 * The culture provider is held behind dagger.Lazy, so it is not resolved until the first request
 * calls get(). Later calls reuse the same instance.
 */
class SupportFormRepository(
    private val apiService: SupportApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier
) {
    /**
     * Returns the decoded body of a successful response. This can be null, for example when a 2xx
     * response has no body. Every failure is thrown rather than returned.
     */
    suspend fun getForm(): FormJson? {
        // The culture lookup sits inside the try block as well. A failure while resolving the
        // culture name is therefore logged and rethrown as a NetworkException, just like a failure
        // during execute().
        val response = try {
            val culture = getCultureCodeUseCase.get()
            val cultureCode = culture.fetchCultureName()

            apiService.getForm(cultureCode).execute()
        } catch (exception: Exception) {
            AppLogger.error(exception)
            throw NetworkException(exception, retrofitRequestExecutor.classifyException(exception))
        }

        // The failure branch runs for status codes outside the 2xx range, such as 403 or 500. A
        // 204 response skips it and returns null.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var exception: WebServiceException? = null

            // Parsing is attempted only when the resolved type is FORBIDDEN. Every other error
            // type goes straight to the generic WebServiceException.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    // The error body is streamed through Gson into BusinessExceptionJson. If there
                    // is no error body, the chain ends at the first ?. and exception stays null.
                    exception = response.errorBody()?.charStream()?.let { buffer ->
                        Gson().fromJson<BusinessExceptionJson?>(buffer, object : TypeToken<BusinessExceptionJson>() {}.type)
                    }?.let { json ->
                        val max = json.origin
                        val errorCode = json.errorCode

                        // Both fields must be present. A body that has errorCode but no origin
                        // gives null here, so the generic exception is thrown instead.
                        if (max != null && errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                max,
                                errorCode
                            )
                        } else {
                            null
                        }
                    }
                } catch (ignored: Exception) {
                    // unreadable error body: the generic exception is thrown instead
                }
            }

            // The generic exception is always built and logged, even when a business exception
            // will be thrown in its place. The log therefore always records the status code and
            // the error type.
            val webServiceException =
                WebServiceException("${response.code()} - ${response.errorBody()?.string()}", errorType, response.code())

            AppLogger.error(webServiceException)

            // A parsed business exception takes priority over the generic one.
            throw exception ?: webServiceException
        }

        // Reached only when isSuccessful is true.
        return response.body()
    }

    /**
     * Follows the same steps as getForm, with formJson sent together with the culture code.
     * Success returns Unit and discards any response body.
     */
    suspend fun sendDefaultForm(formJson: DefaultFormJson) {
        val response = try {
            val culture = getCultureCodeUseCase.get()
            val cultureCode = culture.fetchCultureName()

            apiService.sendDefaultForm(cultureCode, formJson).execute()
        } catch (exception: Exception) {
            AppLogger.error(exception)
            throw NetworkException(exception, retrofitRequestExecutor.classifyException(exception))
        }

        // The error handling repeats getForm's rules step for step, so any change to those rules
        // has to be made in all four methods.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var exception: WebServiceException? = null

            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    exception = response.errorBody()?.charStream()?.let { buffer ->
                        Gson().fromJson<BusinessExceptionJson?>(buffer, object : TypeToken<BusinessExceptionJson>() {}.type)
                    }?.let { json ->
                        val max = json.origin
                        val errorCode = json.errorCode

                        if (max != null && errorCode != null) {
                            // The business exception carries the status code, the resolved type
                            // and the origin and errorCode values from the parsed body.
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                max,
                                errorCode
                            )
                        } else {
                            null
                        }
                    }
                } catch (ignored: Exception) {
                    // unreadable error body: the generic exception is thrown instead
                }
            }

            val webServiceException =
                WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}",
                    errorType,
                    response.code()
                )

            AppLogger.error(webServiceException)

            // As in getForm, a thrown business exception hides the generic exception, which has
            // already been logged.
            throw exception ?: webServiceException
        }
    }

    /**
     * The authorizerId is passed to the service between the culture code and the form, in the
     * order the SupportApiService method expects.
     */
    suspend fun sendLoggedForm(authorizerId: String, formJson: LoggedFormJson) {
        val response = try {
            val culture = getCultureCodeUseCase.get()
            val cultureCode = culture.fetchCultureName()

            apiService.sendLoggedForm(cultureCode, authorizerId, formJson).execute()
        } catch (exception: Exception) {
            AppLogger.error(exception)
            throw NetworkException(exception, retrofitRequestExecutor.classifyException(exception))
        }

        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var exception: WebServiceException? = null

            // Business parsing again applies only to FORBIDDEN. A malformed body leaves exception
            // null because the catch below swallows the parse error.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    exception = response.errorBody()?.charStream()?.let { buffer ->
                        Gson().fromJson<BusinessExceptionJson?>(buffer, object : TypeToken<BusinessExceptionJson>() {}.type)
                    }?.let { json ->
                        val max = json.origin
                        val errorCode = json.errorCode

                        if (max != null && errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                max,
                                errorCode
                            )
                        } else {
                            null
                        }
                    }
                } catch (ignored: Exception) {
                    // unreadable error body: the generic exception is thrown instead
                }
            }

            val webServiceException =
                WebServiceException("${response.code()} - ${response.errorBody()?.string()}", errorType, response.code())

            AppLogger.error(webServiceException)

            // The caller receives either the business exception or the generic one, never both.
            throw exception ?: webServiceException
        }
    }

    /**
     * The argument order differs from the other methods: authorizerId comes before cultureCode.
     * fileName and fileBytes are passed unchanged to the service.
     */
    suspend fun uploadFile(authorizerId: String, fileName: String, fileBytes: ByteArray) {
        val response = try {
            val culture = getCultureCodeUseCase.get()
            val cultureCode = culture.fetchCultureName()

            apiService.uploadFile(authorizerId, cultureCode, fileName, fileBytes).execute()
        } catch (exception: Exception) {
            AppLogger.error(exception)
            // Failures while sending the byte array are classified in the same way as failures on
            // the other calls.
            throw NetworkException(exception, retrofitRequestExecutor.classifyException(exception))
        }

        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var exception: WebServiceException? = null

            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    exception = response.errorBody()?.charStream()?.let { buffer ->
                        Gson().fromJson<BusinessExceptionJson?>(buffer, object : TypeToken<BusinessExceptionJson>() {}.type)
                    }?.let { json ->
                        val max = json.origin
                        val errorCode = json.errorCode

                        // The rule matches the other methods: both origin and errorCode must be
                        // non-null for the business exception to be built.
                        if (max != null && errorCode != null) {
                            WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                max,
                                errorCode
                            )
                        } else {
                            null
                        }
                    }
                } catch (ignored: Exception) {
                    // unreadable error body: the generic exception is thrown instead
                }
            }

            val webServiceException =
                WebServiceException("${response.code()} - ${response.errorBody()?.string()}", errorType, response.code())

            AppLogger.error(webServiceException)

            // Success returns Unit, and nothing from the upload response body is read.
            throw exception ?: webServiceException
        }
    }
}
