/*
 * Turns the booking and parking endpoints of BookingApiService into suspend functions that either
 * return the decoded response body or throw a domain exception. Every call first asks the lazily
 * provided CultureProvider for the current culture name and passes it as the first argument. It
 * then runs the call with execute(), which blocks the calling thread until the response arrives. A
 * thrown failure becomes a NetworkException whose category comes from NetworkErrorClassifier. An
 * unsuccessful response becomes a WebServiceException, or a WebServiceBusinessException when the
 * resolver reports FORBIDDEN and the error body carries both an origin and an error code. The
 * class keeps no mutable state, so its methods need no call order and do not affect one another.
 */
package app.booking

import com.google.gson.reflect.TypeToken
import dagger.Lazy
import app.language.CultureProvider
import webservice.ErrorTypeResolver
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.framework.booking.net.BookingApiService
import fr.pritadex.myairport.framework.booking.net.model.BookingMenuJson
import fr.pritadex.myairport.framework.booking.net.model.BookingOrderBenefitsJson
import fr.pritadex.myairport.framework.booking.net.model.BookingOrderJson
import fr.pritadex.myairport.framework.booking.net.model.BookingPayCartRequestJson
import fr.pritadex.myairport.framework.booking.net.model.BookingPromoCodeResponseJson
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalsJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingAddToCartRequestJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingAverageRatingJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingSearchRequestJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingSearchResultJson
import fr.pritadex.myairport.framework.common.model.BusinessExceptionJson
import json.JsonParser
import app.logging.AppLogger
import app.network.NetworkErrorClassifier

/**
 * Holds only the three injected collaborators: the API service, a dagger Lazy wrapping
 * CultureProvider, and NetworkErrorClassifier. The classifier is used directly for exceptions
 * thrown while executing, and through ErrorTypeResolver for unsuccessful responses. Because the
 * provider sits behind Lazy, it is not obtained until the first request, and dagger's Lazy returns
 * that same instance on every later get().
 */
class BookingRemoteDataSource(
        private val apiService: BookingApiService,
        private val getCultureCodeUseCase: Lazy<CultureProvider>,
        private val retrofitRequestExecutor: NetworkErrorClassifier
) {

    /**
     * Sends the parking add-to-cart request and returns the body as an untyped list, so callers
     * must check and cast its elements themselves. On success the result is whatever
     * response.body() gives, which may be null.
     */
    suspend fun addParkingToCart(request: ParkingAddToCartRequestJson): List<*>? {
        // The try covers computing the culture name as well as executing the call, so a failure
        // inside CultureProvider is also reported as a NetworkException rather than escaping raw.
        val response = try {
            // The culture name is fetched again on every request, so a change of language affects
            // the next call without rebuilding this class.
            apiService.addParkingToCart(getCultureCodeUseCase.get().fetchCultureName(), request).execute()
        } catch (e: Exception) {
            // The caught exception is logged before it is wrapped, so the original trace reaches
            // the log even though callers only see the NetworkException built from it.
            AppLogger.d(e)
            // The category passed alongside e comes from the classifier, so callers can branch on
            // the kind of network failure without inspecting the raw exception.
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Every response outside the success range takes this branch, and the branch never returns
        // normally: each path through it ends in a throw.
        return if (!response.isSuccessful) {
            // The error type is worked out once and shared by both candidate exceptions, so the
            // business exception and the generic one always carry the same type and HTTP code.
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            // Stays null unless the FORBIDDEN body parses into a BusinessExceptionJson with
            // non-null origin and errorCode. When it is set, the final throw prefers it over the
            // generic exception.
            var commonWebServiceException: WebServiceException? = null
            // Only the FORBIDDEN type has its body inspected for business details. Every other
            // type goes straight to the generic exception.
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                // The try wraps reading the body, parsing it and building the business exception
                // together, so an error in any of these steps leaves commonWebServiceException
                // null.
                try {

                    // With no error body the let chain stops and nothing is parsed. Otherwise the
                    // body is handed to the parser as a character stream rather than as a string.
                    response.errorBody()?.charStream()?.let {
                        // The anonymous TypeToken subclass passes the full type to the parser. A
                        // null result from fromJson also stops the chain, so no business exception
                        // is built.
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Both fields must be present. For example, a body with origin set but
                            // errorCode missing builds nothing, and the caller gets the generic
                            // exception. The first argument is the body text from
                            // errorBody().string(), not the parsed object.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            // This is built even when a business exception will be thrown instead. Its message
            // joins the code and the body text: code 500 with body text "x" gives "500 - x", and a
            // missing body gives "500 - null".
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            // Only the generic exception is logged, so a thrown WebServiceBusinessException shows
            // up in the log as its generic counterpart.
            AppLogger.d(webServiceException)
            // The elvis operator picks the business exception when one was built, and otherwise
            // the generic exception that was just logged.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (List::class == Unit::class) Unit as List<*> else response.body()
        }
    }

    /**
     * Sends cartId and promoCode unchanged after the culture name, with no trimming or emptiness
     * check here. The result is the body typed as BookingPromoCodeResponseJson, and it may be null
     * on success.
     */
    suspend fun applyPromoCode(cartId: String, promoCode: String): BookingPromoCodeResponseJson? {
        val response = try {
            // As in every method here, fetchCultureName runs inside the try, so its failure also
            // surfaces as a NetworkException.
            apiService.applyPromoCode(getCultureCodeUseCase.get().fetchCultureName(), cartId, promoCode).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Failure handling matches addParkingToCart line for line. A FORBIDDEN body carrying
        // origin and errorCode becomes WebServiceBusinessException, and anything else becomes
        // WebServiceException.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Here a missing errorCode or origin means the caller sees the generic
                            // WebServiceException for the promo-code failure.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // Whichever exception is thrown, it carries the same code and the type resolved for
            // this response.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (BookingPromoCodeResponseJson::class == Unit::class) Unit as BookingPromoCodeResponseJson else response.body()
        }
    }

    /**
     * Sends the cart id and points code, and returns the body typed as BookingOrderJson, the same
     * type getShoppingCart returns.
     */
    suspend fun burnPoints(cartId: String, pointsCode: String): BookingOrderJson? {
        val response = try {
            apiService.burnPoints(getCultureCodeUseCase.get().fetchCultureName(), cartId, pointsCode).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            // A timeout or connection failure ends here, before any response exists, so the
            // HTTP-error branch is never reached.
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // For an unsuccessful response, the caller gets either a business exception parsed from a
        // FORBIDDEN body or the generic exception, never a null return.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // The business exception is only a candidate at this point. It is
                            // thrown after the generic one has been built and logged.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (BookingOrderJson::class == Unit::class) Unit as BookingOrderJson else response.body()
        }
    }

    /**
     * Takes only the line id, which is passed unchanged. The success body is decoded as a String
     * and may be null.
     */
    suspend fun deleteShoppingCartLine(lineId: String): String? {
        val response = try {
            apiService.deleteShoppingCartLine(getCultureCodeUseCase.get().fetchCultureName(), lineId).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Deletion errors go through the same FORBIDDEN business-error parsing as the other cart
        // calls.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Origin and errorCode are read once into locals, so the null check
                            // and the constructor use the same values.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // When the body held no usable business details, the generic exception is thrown,
            // carrying the code and the body text.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (String::class == Unit::class) Unit as String else response.body()
        }
    }

    /**
     * The products recommended when there is no cart (eServices/push). Failures throw, and a
     * success with no body returns null.
     */
    suspend fun getPushedProductsNoCart(): List<fr.pritadex.myairport.framework.booking.net.model.BookingPushedProductJson>? {
        // Unlike the other methods, this one skips the FORBIDDEN business parsing, so even a body
        // with origin and errorCode yields only WebServiceException.
        val response = try {
            apiService.getPushedProductsNoCart(getCultureCodeUseCase.get().fetchCultureName()).execute()
        } catch (e: Exception) {
            // Network failures are logged and wrapped exactly as in the other methods.
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // An unsuccessful response is not logged here, unlike the other methods, which log the
        // generic exception before throwing.
        if (!response.isSuccessful) {
            // The type is still resolved through ErrorTypeResolver, so callers see the same
            // categories as elsewhere, only without the business variant.
            throw WebServiceException("${response.code()} - ${response.errorBody()?.string()}",
                    ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor), response.code())
        }
        // Reached only on success, and returns whatever body() gives, which may be null.
        return response.body()
    }

    /**
     * Takes the cart id and returns the body typed as BookingOrderBenefitsJson. A failed response
     * never returns; it always throws.
     */
    suspend fun getCartBenefits(cartId: String): BookingOrderBenefitsJson? {
        val response = try {
            apiService.getCartBenefits(getCultureCodeUseCase.get().fetchCultureName(), cartId).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Failures follow the shared pattern: the error type is resolved once, the body is parsed
        // only for FORBIDDEN, and then the exception is chosen.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // This builds a WebServiceBusinessException for the benefits call only
                            // when both fields were read from the body.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // Throws the business exception when one was built, and otherwise the generic one.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (BookingOrderBenefitsJson::class == Unit::class) Unit as BookingOrderBenefitsJson else response.body()
        }
    }

    /**
     * Takes only the culture name and returns an untyped list, so the element type is the caller's
     * responsibility.
     */
    suspend fun getCurrentOrders(): List<*>? {
        val response = try {
            apiService.getCurrentOrders(getCultureCodeUseCase.get().fetchCultureName()).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Any non-success response throws, so an empty list or null can only come from a
        // successful response.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Business details are taken only from a FORBIDDEN body with both
                            // fields set.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // The exception logged just before this throw is always the generic one, even when the
            // business one is thrown.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (List::class == Unit::class) Unit as List<*> else response.body()
        }
    }

    /**
     * Has the same shape as getCurrentOrders and calls only the history endpoint. It returns an
     * untyped list, or null on an empty success.
     */
    suspend fun getHistoryOrders(): List<*>? {
        val response = try {
            apiService.getHistoryOrders(getCultureCodeUseCase.get().fetchCultureName()).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // The error handling is identical to the other list calls, so callers can treat the
        // current and history failures the same way.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Without origin and errorCode, the history call falls back to the
                            // generic exception.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // The business exception is preferred when it exists.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (List::class == Unit::class) Unit as List<*> else response.body()
        }
    }

    /**
     * Takes no arguments besides the culture name, so the menu returned depends on the culture
     * CultureProvider reports at call time.
     */
    suspend fun getMenu(): BookingMenuJson? {
        val response = try {
            apiService.getMenu(getCultureCodeUseCase.get().fetchCultureName()).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // An unsuccessful menu request always throws, and a FORBIDDEN body can upgrade the
        // exception to the business variant.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // The HTTP code and resolved type from this response are copied into
                            // the business exception.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // The thrown exception carries the same code whichever variant is chosen.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (BookingMenuJson::class == Unit::class) Unit as BookingMenuJson else response.body()
        }
    }

    /**
     * Returns the body typed as ParkingAverageRatingJson, and takes no parking id, so only the
     * culture name shapes the request.
     */
    suspend fun getParkingAverageRating(): ParkingAverageRatingJson? {
        val response = try {
            apiService.getParkingAverageRating(getCultureCodeUseCase.get().fetchCultureName()).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // The failure path is the same as in the other methods of this class.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Here the business exception is built only when both fields are
                            // present.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // Throws the business exception when one was built, and otherwise the generic one.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (ParkingAverageRatingJson::class == Unit::class) Unit as ParkingAverageRatingJson else response.body()
        }
    }

    /**
     * The five arguments are forwarded in order after the culture name without any checks. For
     * example, parkingId "P1", a 14:30 flight and 2 h 15 min before it are sent as "P1", 14, 30,
     * 2, 15, and out-of-range values reach the service unchanged.
     */
    suspend fun getParkingRatings(parkingId: String, flightHour: Int, flightMinute: Int, hoursBeforeFlight: Int, minuteBeforeFlight: Int): List<*>? {
        val response = try {
            // Arguments are passed positionally, so swapping the hour and minute parameters here
            // would compile but send different values.
            apiService.getParkingRatings(getCultureCodeUseCase.get().fetchCultureName(), parkingId, flightHour, flightMinute, hoursBeforeFlight, minuteBeforeFlight).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Rating failures are turned into exceptions the same way as in every other endpoint
        // except getPushedProductsNoCart.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Business details come only from a FORBIDDEN body with both origin
                            // and errorCode set.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // The elvis operator chooses between the business and the generic exception.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (List::class == Unit::class) Unit as List<*> else response.body()
        }
    }

    /**
     * Calls the parking-terminals endpoint with only the culture name. This differs from
     * getTerminals, which also sends a location code, although both return BookingTerminalsJson.
     */
    suspend fun getParkingTerminals(): BookingTerminalsJson? {
        val response = try {
            apiService.getParkingTerminals(getCultureCodeUseCase.get().fetchCultureName()).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // An unsuccessful terminals request never returns a value; it always throws.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Origin and errorCode must both be non-null for the business variant.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // The generic exception has already been logged by this point.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (BookingTerminalsJson::class == Unit::class) Unit as BookingTerminalsJson else response.body()
        }
    }

    /**
     * Sends the cart id unchanged and returns the cart as BookingOrderJson, which may be null on
     * an empty success.
     */
    suspend fun getShoppingCart(cartId: String): BookingOrderJson? {
        val response = try {
            apiService.getShoppingCart(getCultureCodeUseCase.get().fetchCultureName(), cartId).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Cart-fetch failures use the shared FORBIDDEN parsing, so a business error code can reach
        // the caller.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // The body text is read again with string() to become the business
                            // exception's message.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // This either rethrows the business exception or throws the logged generic one.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (BookingOrderJson::class == Unit::class) Unit as BookingOrderJson else response.body()
        }
    }

    /**
     * Sends locationCode after the culture name and returns BookingTerminalsJson. No check on the
     * code is made here.
     */
    suspend fun getTerminals(locationCode: String): BookingTerminalsJson? {
        val response = try {
            apiService.getTerminals(getCultureCodeUseCase.get().fetchCultureName(), locationCode).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Failures are handled exactly as in getParkingTerminals.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Only a FORBIDDEN body with both fields produces the business
                            // variant.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // The choice between the business and the generic exception ends the method.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (BookingTerminalsJson::class == Unit::class) Unit as BookingTerminalsJson else response.body()
        }
    }

    /**
     * Sends the invoice id and returns the success body decoded as a String rather than raw bytes.
     * Any further handling of that text is left to the caller.
     */
    suspend fun getTransactionInvoiceFile(invoiceId: String): String? {
        val response = try {
            apiService.getTransactionInvoiceFile(getCultureCodeUseCase.get().fetchCultureName(), invoiceId).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Invoice failures throw through the shared path and never return null.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // The business exception is built only when both fields were present.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // When business parsing failed or did not apply, the generic exception is thrown.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (String::class == Unit::class) Unit as String else response.body()
        }
    }

    /**
     * Posts the payment request and returns the success body as a String. What the caller does
     * with that string is outside this method.
     */
    suspend fun startPaymentWeb(payRequest: BookingPayCartRequestJson): String? {
        val response = try {
            apiService.startPaymentWeb(getCultureCodeUseCase.get().fetchCultureName(), payRequest).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // Payment failures go through the same FORBIDDEN business parsing, so a payment rejected
        // with an origin and error code surfaces as WebServiceBusinessException.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // Both fields must be non-null, or the caller gets only the generic
                            // exception.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // Whichever exception is thrown, it carries this response's code and resolved type.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (String::class == Unit::class) Unit as String else response.body()
        }
    }

    /**
     * Posts the search request and returns ParkingSearchResultJson, which may be null on an empty
     * success.
     */
    suspend fun searchParking(searchRequest: ParkingSearchRequestJson): ParkingSearchResultJson? {
        val response = try {
            apiService.searchParking(getCultureCodeUseCase.get().fetchCultureName(), searchRequest).execute()
        } catch (e: Exception) {
            AppLogger.d(e)
            throw NetworkException(e, retrofitRequestExecutor.classifyException(e))
        }
        // An unsuccessful search always throws, following the same steps as the other methods.
        return if (!response.isSuccessful) {
            val exceptionType = ErrorTypeResolver.resolveErrorType(response, retrofitRequestExecutor)
            var commonWebServiceException: WebServiceException? = null
            if (exceptionType == WebServiceExceptionType.FORBIDDEN) {

                try {

                    response.errorBody()?.charStream()?.let {
                        JsonParser().fromJson<BusinessExceptionJson>(
                                it,
                                object : TypeToken<BusinessExceptionJson?>() {}.type
                        )?.let { businessExceptionJson ->

                            val origin = businessExceptionJson.origin
                            val errorCode = businessExceptionJson.errorCode

                            // A FORBIDDEN search body with origin and errorCode becomes the
                            // business exception.
                            if (origin != null && errorCode != null) commonWebServiceException = WebServiceBusinessException(
                                    response.errorBody()?.string(),
                                    exceptionType,
                                    response.code(),
                                    origin,
                                    errorCode)
                        }
                    }

                } catch (exception: Exception){
                    // An unreadable error body falls back to the generic exception
                }

            }
            val webServiceException = WebServiceException(
                    "${response.code()} - ${response.errorBody()?.string()}", exceptionType, response.code())
            AppLogger.d(webServiceException)
            // The method never returns from this branch: either the business exception or the
            // logged generic one is thrown.
            throw commonWebServiceException ?: webServiceException
        } else {
            // A Unit result type has no body to read
            if (ParkingSearchResultJson::class == Unit::class) Unit as ParkingSearchResultJson else response.body()
        }
    }

}
