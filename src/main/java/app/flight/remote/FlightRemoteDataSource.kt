/*
 * Fetches airline, destination, flight and search data from a remote API, sending a culture code
 * looked up at call time with every request. Each public method follows the same path: get the
 * culture code, execute the call synchronously, and return the body on success. Failures before a
 * response exists become a NetworkException typed by the classifier. Non-successful responses
 * become a WebServiceException, or a WebServiceBusinessException when a FORBIDDEN response carries
 * a payload with both origin and errorCode. The generic WebServiceException is logged even when
 * the business exception is the one thrown.
 */
package app.flight.remote

import app.logging.AppLogger
import app.network.NetworkErrorClassifier
import app.language.CultureProvider
import dagger.Lazy
import json.JsonParser
import webservice.ErrorTypeResolver
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import fr.pritadex.myairport.framework.flight.datasource.net.FlightApiService
import fr.pritadex.myairport.framework.flight.datasource.net.model.AirlineJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.DestinationJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightDetailsJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightJson

/**
 * Holds no state between calls apart from its collaborators. The culture provider is wrapped in
 * Lazy, so it is not created until the first request calls get(). The classifier serves two
 * purposes: it types thrown exceptions and is handed to ErrorTypeResolver to type failed
 * responses.
 */
class FlightRemoteDataSource(
    private val apiService: FlightApiService,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val retrofitRequestExecutor: NetworkErrorClassifier,
) {

    /**
     * Returns the deserialized body of a successful response, which can itself be null. airlineId
     * is forwarded unchecked, so a null id still reaches the API call.
     */
    suspend fun getAirline(airlineId: String?): AirlineJson? {
        // Culture lookup and execution share one try, so a failure in fetchCultureName is reported
        // as a NetworkException just like a transport failure.
        val response = try {
            val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
            apiService.getAirline(cultureCode, airlineId).execute()
        } catch (error: Exception) {
            AppLogger.logger.error(error)
            // The original exception is kept as the cause, while the classifier supplies the
            // category callers can branch on.
            throw NetworkException(error, retrofitRequestExecutor.classifyException(error))
        }

        // Only a successful status returns here. Every other status falls through to an exception,
        // so this method never returns normally for an error response.
        if (response.isSuccessful) {
            return response.body()
        } else {
            // The error category comes from the response and the classifier together. Only the
            // FORBIDDEN category triggers the payload inspection below.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // A forbidden response may carry a business error payload
            val webServiceException = if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    // When there is no error body, reader is null and the let block is skipped, so
                    // webServiceException stays null and the generic error is thrown.
                    val reader = response.errorBody()?.charStream()
                    reader?.let {
                        val businessExceptionType = BusinessExceptionJson::class.java
                        val businessExceptionJson = JsonParser().parse<BusinessExceptionJson>(it, businessExceptionType)
                        // Both origin and errorCode must be present. A payload with only one of
                        // them, or one that parses to null, falls back to the generic exception.
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            // The business exception carries the status code and category together
                            // with the parsed origin and errorCode, so callers can react to the
                            // specific business rule.
                            return@let WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                businessExceptionJson.origin!!,
                                businessExceptionJson.errorCode!!,
                            )
                        } else {
                            return@let null
                        }
                    }
                } catch (ignored: Exception) {
                    // Any failure while reading or parsing the payload is swallowed here, so a
                    // malformed FORBIDDEN body still produces the generic WebServiceException
                    // rather than a parsing error.
                    null
                }
            } else {
                null
            }

            // This is built for every failed response, even when a business exception will replace
            // it. A 500 whose body reads oops gives the message "500 - oops". With no body, the
            // template yields "500 - null".
            val webServiceError = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )

            AppLogger.logger.error(webServiceError)
            // The business exception wins when present. For example, a FORBIDDEN response with a
            // full payload throws WebServiceBusinessException, while a 404 always throws the
            // generic error.
            throw webServiceException ?: webServiceError
        }
    }

    /**
     * The only request parameter is the culture code. The result list may be null when the
     * successful response has no body.
     */
    suspend fun getDestinations(): List<DestinationJson>? {
        val response = try {
            val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
            // If this call throws, execution never reaches the status check below.
            apiService.getDestinations(cultureCode).execute()
        } catch (error: Exception) {
            AppLogger.logger.error(error)
            throw NetworkException(error, retrofitRequestExecutor.classifyException(error))
        }

        if (response.isSuccessful) {
            return response.body()
        } else {
            // From here on, the error handling is the same as in getAirline. A FORBIDDEN
            // destinations request can therefore also raise a business exception.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // A forbidden response may carry a business error payload
            val webServiceException = if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val reader = response.errorBody()?.charStream()
                    reader?.let {
                        val businessExceptionType = BusinessExceptionJson::class.java
                        val businessExceptionJson = JsonParser().parse<BusinessExceptionJson>(it, businessExceptionType)
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            return@let WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                businessExceptionJson.origin!!,
                                businessExceptionJson.errorCode!!,
                            )
                        } else {
                            return@let null
                        }
                    }
                } catch (ignored: Exception) {
                    null
                }
            } else {
                null
            }

            val webServiceError = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )

            AppLogger.logger.error(webServiceError)
            // Callers must be ready to handle both exception types from this method.
            throw webServiceException ?: webServiceError
        }
    }

    /**
     * flightId is forwarded as-is, like the airline id. The details object is returned only for a
     * successful status.
     */
    suspend fun getFlight(flightId: String?): FlightDetailsJson? {
        val response = try {
            val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
            apiService.getFlight(cultureCode, flightId).execute()
        } catch (error: Exception) {
            AppLogger.logger.error(error)
            throw NetworkException(error, retrofitRequestExecutor.classifyException(error))
        }

        if (response.isSuccessful) {
            return response.body()
        } else {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // A forbidden response may carry a business error payload
            val webServiceException = if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val reader = response.errorBody()?.charStream()
                    reader?.let {
                        val businessExceptionType = BusinessExceptionJson::class.java
                        // A fresh JsonParser is created for each failed FORBIDDEN response. The
                        // error body is read through the reader obtained just above.
                        val businessExceptionJson = JsonParser().parse<BusinessExceptionJson>(it, businessExceptionType)
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            return@let WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                businessExceptionJson.origin!!,
                                businessExceptionJson.errorCode!!,
                            )
                        } else {
                            return@let null
                        }
                    }
                } catch (ignored: Exception) {
                    // A parse failure here leaves webServiceException null, so the status-based
                    // error is what gets thrown.
                    null
                }
            } else {
                null
            }

            val webServiceError = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )

            AppLogger.logger.error(webServiceError)
            throw webServiceException ?: webServiceError
        }
    }

    /**
     * The culture code comes first, followed by query, from and to in that order. All three may be
     * null and are passed along without validation.
     */
    suspend fun searchAirlines(query: String?, from: String?, to: String?): List<AirlineJson>? {
        val response = try {
            val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
            apiService.searchAirlines(cultureCode, query, from, to).execute()
        } catch (error: Exception) {
            AppLogger.logger.error(error)
            throw NetworkException(error, retrofitRequestExecutor.classifyException(error))
        }

        if (response.isSuccessful) {
            return response.body()
        } else {
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // A forbidden response may carry a business error payload
            val webServiceException = if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val reader = response.errorBody()?.charStream()
                    reader?.let {
                        val businessExceptionType = BusinessExceptionJson::class.java
                        val businessExceptionJson = JsonParser().parse<BusinessExceptionJson>(it, businessExceptionType)
                        // Matching here depends only on both fields being non-null. Their values
                        // are not inspected.
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            return@let WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                businessExceptionJson.origin!!,
                                businessExceptionJson.errorCode!!,
                            )
                        } else {
                            return@let null
                        }
                    }
                } catch (ignored: Exception) {
                    null
                }
            } else {
                // Non-FORBIDDEN categories skip the body parsing entirely.
                null
            }

            val webServiceError = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )

            AppLogger.logger.error(webServiceError)
            throw webServiceException ?: webServiceError
        }
    }

    /**
     * isDeparture and timeTo are passed through unchanged after the culture code, together with
     * the optional from and to values.
     */
    suspend fun searchFlights(
        isDeparture: Boolean,
        timeTo: Long,
        from: String?,
        to: String?,
    ): List<FlightJson>? {
        val response = try {
            val cultureCode = getCultureCodeUseCase.get().fetchCultureName()
            // The argument order must match the API's declaration. Swapping from and to would
            // compile and silently reverse the search.
            apiService.searchFlights(
                cultureCode,
                isDeparture,
                timeTo,
                from,
                to
            ).execute()
        } catch (error: Exception) {
            AppLogger.logger.error(error)
            throw NetworkException(error, retrofitRequestExecutor.classifyException(error))
        }

        if (response.isSuccessful) {
            return response.body()
        } else {
            // Failed searches use the same resolution path as the other methods, so callers see
            // identical exception types for every endpoint.
            val errorType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // A forbidden response may carry a business error payload
            val webServiceException = if (errorType == WebServiceExceptionType.FORBIDDEN) {
                try {
                    val reader = response.errorBody()?.charStream()
                    reader?.let {
                        val businessExceptionType = BusinessExceptionJson::class.java
                        val businessExceptionJson = JsonParser().parse<BusinessExceptionJson>(it, businessExceptionType)
                        if (businessExceptionJson?.origin != null && businessExceptionJson.errorCode != null) {
                            return@let WebServiceBusinessException(
                                response.errorBody()?.string(),
                                errorType,
                                response.code(),
                                businessExceptionJson.origin!!,
                                businessExceptionJson.errorCode!!,
                            )
                        } else {
                            return@let null
                        }
                    }
                } catch (ignored: Exception) {
                    null
                }
            } else {
                null
            }

            val webServiceError = WebServiceException(
                "${response.code()} - ${response.errorBody()?.string()}",
                errorType,
                response.code(),
            )

            AppLogger.logger.error(webServiceError)
            // This throw ends the method on every non-successful response. Only the success branch
            // above returns a value.
            throw webServiceException ?: webServiceError
        }
    }
}
