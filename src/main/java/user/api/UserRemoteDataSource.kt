/*
 * Wraps each user-account endpoint of UserApiService in a suspend function that sends the current
 * culture name with the request and turns every failure into a domain exception. Each method
 * follows the same path: it gets the culture name through the Lazy CultureProvider, then builds
 * and executes the call inside a try, rethrowing any exception as a NetworkException classified by
 * retrofitRequestExecutor. ErrorTypeResolver maps a non-successful response to a
 * WebServiceExceptionType. For FORBIDDEN, the error body is parsed with Gson, and a
 * WebServiceBusinessException is thrown when the body carries both an origin and an error code;
 * otherwise a WebServiceException is thrown. On success a method either returns the decoded body,
 * which may be null, or returns nothing, and the class keeps no mutable state between calls.
 */
package user.api

import app.logging.AppLogger

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import webservice.ErrorTypeResolver

import app.network.NetworkErrorClassifier

import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.user.datasource.net.UserApiService
import fr.pritadex.myairport.framework.user.datasource.net.model.PointsConversionJson
import fr.pritadex.myairport.framework.user.datasource.net.model.PointsConversionStatusJson
import fr.pritadex.myairport.framework.user.datasource.net.model.SolicitationsJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserCreatePasswordJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserCreatePasswordResponseJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserInfoJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserPointsJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserResetPasswordJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserSubscriptionJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdateEmailJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdateInfoJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdatePasswordJson

import app.language.CultureProvider

import dagger.Lazy

/**
 * Holds only its three constructor dependencies. apiService builds the calls,
 * getCultureCodeUseCase supplies the culture name sent with every request, and
 * retrofitRequestExecutor classifies both thrown exceptions and failed responses. Dagger's Lazy
 * creates the CultureProvider on the first get() and returns that same instance afterwards.
 * fetchCultureName() is still called once per request, so the culture name is read fresh each time
 * rather than stored here.
 */
class UserRemoteDataSource(
    private val apiService: UserApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier,
) {
    /**
     * Sends pointsConversionJson through apiService.convertPointsToAccorHotel and returns Unit.
     * The only outcome a caller can observe is whether one of the three exception types is thrown.
     */
    suspend fun convertPointsToAccorHotel(pointsConversionJson: PointsConversionJson) {
        // The whole call sits inside the try, including getCultureCodeUseCase.get() and
        // fetchCultureName(). A failure while reading the culture name is therefore reported as a
        // NetworkException too, not only failures of the HTTP exchange itself.
        val response = try {
            apiService.convertPointsToAccorHotel(
                getCultureCodeUseCase.get().fetchCultureName(),
                pointsConversionJson,
            ).execute()
        } catch (e: Exception) {
            // The raw exception is logged here and also passed as the cause of the
            // NetworkException, so its stack trace survives the wrapping.
            AppLogger.debug(e)
            // classifyException(e) decides the type stored on the NetworkException. This branch
            // always throws, so the response handling below only ever sees a response that was
            // actually received.
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // isSuccessful is true for status codes 200 to 299. For example, a 204 passes this check
        // and the method simply returns, while a 403 or a 500 enters the error path below.
        if (!response.isSuccessful) {
            // The error type comes from the response itself, resolved with the same classifier
            // used for thrown exceptions. Only a FORBIDDEN result leads to the business-error
            // parse.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Stays null unless the parse below yields a complete business error. The throw at the
            // end falls back to webServiceEx whenever it is still null.
            var businessException: WebServiceBusinessException? = null
            // Any other resolved type skips parsing entirely and ends in a plain
            // WebServiceException.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    // A null errorBody or a null charStream skips the block, leaving
                    // businessException null.
                    response.errorBody()?.charStream()?.let {
                        // A new Gson instance reads the stream into BusinessExceptionJson.
                        // Malformed JSON makes fromJson throw, which the empty catch below
                        // absorbs. A bad body therefore degrades to the generic exception and
                        // never replaces the HTTP failure with a parsing error.
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        // All three values must be present. A parsed body that has an origin but a
                        // null errorCode yields no business exception, and the generic
                        // WebServiceException is thrown instead.
                        if (dto != null && origin != null && errorCode != null) {
                            // Carries the same errorType and status code as the generic exception,
                            // plus origin and errorCode, so a caller can branch on the code sent
                            // back in the error body.
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            // Built on every failure path, even when a business exception is the one thrown. Its
            // message joins the status code and the error body text; for example, a 404 with no
            // error body gives the message "404 - null".
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            // Only webServiceEx is logged. A business exception chosen on the next line is thrown
            // without a log entry of its own.
            AppLogger.debug(webServiceEx)
            // The business exception wins whenever one was built. As a result, callers of this
            // class only see WebServiceBusinessException for FORBIDDEN responses whose body held
            // both origin and errorCode.
            throw (businessException ?: webServiceEx)
        }
    }

    /**
     * Same request and error path as convertPointsToAccorHotel, but against
     * apiService.convertPointsToFlyingBlue. It also returns Unit, so success is simply the absence
     * of an exception.
     */
    suspend fun convertPointsToFlyingBlue(pointsConversionJson: PointsConversionJson) {
        val response = try {
            apiService.convertPointsToFlyingBlue(
                getCultureCodeUseCase.get().fetchCultureName(),
                pointsConversionJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            // The caller never receives the raw exception directly; it reaches them as the cause
            // of the NetworkException, alongside the classified type.
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // A 403 here whose body parses with both fields becomes WebServiceBusinessException. A
            // 403 whose body fails to parse becomes WebServiceException with a message such as
            // "403 - " followed by the body text.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            // Whichever exception is thrown, it carries the resolved errorType and the HTTP code
            // from this same response.
            throw (businessException ?: webServiceEx)
        }
    }

    /**
     * Fetches UserPointsJson, sending only the culture name as an argument. The result is
     * nullable: a successful response without a body yields null rather than an exception.
     */
    suspend fun getUserPoints(): UserPointsJson? {
        val response = try {
            apiService.getUserPoints(
                getCultureCodeUseCase.get().fetchCultureName(),
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // A failed read never returns stale or partial data; every non-2xx code leaves the method
        // through one of the throws below.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // Reached only for 2xx codes. body() is whatever the converter decoded, and callers must
        // handle a null result themselves.
        return response.body()
    }

    /**
     * Reads PointsConversionStatusJson through apiService.getAccorHotelConversionStatus. It shares
     * its return type and error handling with getFlyingBlueConversionStatus, so both statuses
     * reach callers in the same shape.
     */
    suspend fun getAccorHotelConversionStatus(): PointsConversionStatusJson? {
        val response = try {
            apiService.getAccorHotelConversionStatus(
                getCultureCodeUseCase.get().fetchCultureName(),
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // For a status read, as for the writes, only a FORBIDDEN result can surface origin and
            // errorCode to the caller.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // A null here means a 2xx with an empty or absent body, which is distinct from any
        // failure; failures always throw.
        return response.body()
    }

    /**
     * Reads PointsConversionStatusJson through apiService.getFlyingBlueConversionStatus. It
     * handles culture, errors and an empty body exactly as getAccorHotelConversionStatus does.
     */
    suspend fun getFlyingBlueConversionStatus(): PointsConversionStatusJson? {
        val response = try {
            apiService.getFlyingBlueConversionStatus(
                getCultureCodeUseCase.get().fetchCultureName(),
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Any 3xx that reaches this point also counts as unsuccessful, because isSuccessful
        // accepts only 200 to 299.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // Returns the decoded status, or null for a successful response without a body.
        return response.body()
    }

    /**
     * Returns SolicitationsJson, the same type that updateSolicitations sends. A caller can read
     * the value, change it and pass it back.
     */
    suspend fun getSolicitations(): SolicitationsJson? {
        val response = try {
            apiService.getSolicitations(
                getCultureCodeUseCase.get().fetchCultureName(),
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // A business error here is reported the same way as for the writes, so a rejected read
            // and a rejected update look alike to callers.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // Null only when the server answers 2xx without a body.
        return response.body()
    }

    /**
     * Posts subscriptionJson and returns the body as a String? rather than a JSON model. A 2xx
     * response with no body returns null, so a null result still means the request succeeded.
     */
    suspend fun createAccount(subscriptionJson: UserSubscriptionJson): String? {
        val response = try {
            apiService.createAccount(
                getCultureCodeUseCase.get().fetchCultureName(),
                subscriptionJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // A FORBIDDEN reply with a parsed origin and errorCode becomes
            // WebServiceBusinessException. This lets a caller tell an error reported in the body
            // from a transport failure, which arrives as NetworkException.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // The string is returned as decoded, without any check on its content.
        return response.body()
    }

    /**
     * Posts createPasswordJson and returns UserCreatePasswordResponseJson, or null when the 2xx
     * response carries no body. Failures go through the same three exceptions as every other
     * method.
     */
    suspend fun createPassword(createPasswordJson: UserCreatePasswordJson): UserCreatePasswordResponseJson? {
        val response = try {
            apiService.createPassword(
                getCultureCodeUseCase.get().fetchCultureName(),
                createPasswordJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // The business-error parse applies to password creation as well. A caller can match
            // errorCode from the WebServiceBusinessException to explain why the password was
            // refused.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // Returned only after the isSuccessful check has passed.
        return response.body()
    }

    /** Whether no account uses the e-mail [email] yet: [isEmailAvailable] (RemoveCachedItem calls it under this name). */
    suspend fun remove(email: String): Boolean? = isEmailAvailable(email)

    /**
     * Sends token as the request argument next to the culture name and returns the Boolean body.
     * remove delegates straight here, so both names share this error handling. A null result means
     * a 2xx without a body, which is neither true nor false, and callers must decide how to treat
     * it.
     */
    suspend fun isEmailAvailable(token: String): Boolean? {
        val response = try {
            apiService.isEmailAvailable(
                getCultureCodeUseCase.get().fetchCultureName(),
                token,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // A failed availability check throws rather than returning false, so false only comes from
        // a successful response body.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // The decoded Boolean is passed through unchanged, and callers of remove receive exactly
        // this value.
        return response.body()
    }

    /**
     * Posts resetPasswordJson and returns Unit. A normal return means a 2xx status was received,
     * and the response body is not read.
     */
    suspend fun resetPassword(resetPasswordJson: UserResetPasswordJson) {
        val response = try {
            apiService.resetPassword(
                getCultureCodeUseCase.get().fetchCultureName(),
                resetPasswordJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // FORBIDDEN is the only resolved type that gets the detailed error; any other failure
            // on reset carries just errorType, code and body text.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            // Ends the error path. No value is returned after a failure, so callers must catch in
            // order to react.
            throw (businessException ?: webServiceEx)
        }
    }

    /**
     * Posts updatePasswordJson and returns Unit, with the same success rule as resetPassword: a
     * 2xx status is enough, and the body is ignored.
     */
    suspend fun updatePassword(updatePasswordJson: UserUpdatePasswordJson) {
        val response = try {
            apiService.updatePassword(
                getCultureCodeUseCase.get().fetchCultureName(),
                updatePasswordJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // An update refused with FORBIDDEN and a complete body surfaces its errorCode through
            // WebServiceBusinessException; an incomplete body falls back to WebServiceException.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            // Any exception from this method has already been logged once, either here or in the
            // catch above.
            throw (businessException ?: webServiceEx)
        }
    }

    /**
     * Posts updateEmailJson and returns Unit. A normal return only guarantees a 2xx status.
     */
    suspend fun updateEmail(updateEmailJson: UserUpdateEmailJson) {
        val response = try {
            apiService.updateEmail(
                getCultureCodeUseCase.get().fetchCultureName(),
                updateEmailJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // Same FORBIDDEN parse as elsewhere. If the body lacks origin or errorCode, only the
            // generic exception with the status code and body text is left to explain the refusal.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            // Throws the business exception when one was built, else the generic one.
            throw (businessException ?: webServiceEx)
        }
    }

    /**
     * Reads UserInfoJson with only the culture name as an argument. It returns null for a 2xx
     * without a body and throws for everything else.
     */
    suspend fun getUserInfo(): UserInfoJson? {
        val response = try {
            apiService.getUserInfo(
                getCultureCodeUseCase.get().fetchCultureName(),
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Failed reads never fall back to cached data here; they always end in an exception.
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            throw (businessException ?: webServiceEx)
        }
        // The decoded UserInfoJson, or null when the successful response had no body.
        return response.body()
    }

    /**
     * Posts updateInfoJson and returns Unit. Success is a 2xx status, and the response body is not
     * read.
     */
    suspend fun updateUserInfo(updateInfoJson: UserUpdateInfoJson) {
        val response = try {
            apiService.updateUserInfo(
                getCultureCodeUseCase.get().fetchCultureName(),
                updateInfoJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // A refused update that carries origin and errorCode reaches the caller as
            // WebServiceBusinessException; any other failure reaches it as WebServiceException.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            // Nothing is returned after a failed update; the thrown exception is the only signal.
            throw (businessException ?: webServiceEx)
        }
    }

    /**
     * Posts solicitationsJson, the same type getSolicitations returns, and returns Unit once a 2xx
     * status is received.
     */
    suspend fun updateSolicitations(solicitationsJson: SolicitationsJson) {
        val response = try {
            apiService.updateSolicitations(
                getCultureCodeUseCase.get().fetchCultureName(),
                solicitationsJson,
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // Follows the same FORBIDDEN rule as the read, so both directions of solicitations
            // report business errors identically.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            // A failed update leaves only the thrown exception, carrying the code and errorType,
            // for the caller to inspect.
            throw (businessException ?: webServiceEx)
        }
    }

    /**
     * Sends only the culture name and returns Unit. On a 2xx it returns without reading the body;
     * any other outcome throws, so a normal return means the server answered the deletion with a
     * success code.
     */
    suspend fun deleteAccount() {
        val response = try {
            apiService.deleteAccount(
                getCultureCodeUseCase.get().fetchCultureName(),
            ).execute()
        } catch (e: Exception) {
            AppLogger.debug(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        if (!response.isSuccessful) {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var businessException: WebServiceBusinessException? = null
            // Refusals with a readable origin and errorCode become WebServiceBusinessException, as
            // in every other method of this class.
            if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    response.errorBody()?.charStream()?.let {
                        val dto: BusinessExceptionJson? =
                            Gson().fromJson(it, object : TypeToken<BusinessExceptionJson>() {}.type)
                        val origin = dto?.origin
                        val errorCode = dto?.errorCode
                        if (dto != null && origin != null && errorCode != null) {
                            businessException =
                                WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    errorType,
                                    response.code(),
                                    origin,
                                    errorCode,
                                )
                        }
                    }
                } catch (ex: Exception) {
                    // failed to parse the BE error or not a business error
                }
            }
            val webServiceEx = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )
            AppLogger.debug(webServiceEx)
            // The final throw keeps the same precedence as every method above: the business
            // exception when built, otherwise the generic one.
            throw (businessException ?: webServiceEx)
        }
    }
}
