/*
 * Declares the suspend reads and writes for booking data and leaves storage to its
 * implementations. The reads that take a DataSource let the caller choose the cache or the
 * backend, which fits the fetchRemote shape in AuthFlowCoordinator.executeFromSource. The other
 * members take an id, a cart, an order or a request and name no source. Every suspend member
 * returns a nullable value, and null means no answer. clearCache is the only member that does not
 * suspend.
 */
package app.auth.data

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.booking.BookingMenu
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderBenefits
import fr.pritadex.myairport.core.domain.model.booking.BookingPromoCodeResponse
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartResult
import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating
import fr.pritadex.myairport.core.domain.model.booking.ParkingRating
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchResult

/** The booking data: e-Services menu, cart, orders, terminals and parking ratings, from the cache or the backend. */
interface BookingDataSource {
    /**
     * Takes no DataSource, so the caller cannot point it at the cache. A null list means no
     * answer, and AuthFlowCoordinator's fromNetwork turns a null answer into an EmptyResult rather
     * than a Success.
     */
    suspend fun addParkingToCart(addToCartRequest: ParkingAddToCartRequest): List<ParkingAddToCartResult>?
    suspend fun checkPromoCode(orderId: String, promoCode: String): BookingPromoCodeResponse?
    suspend fun getBookingOrder(cartId: String, burnOffRewards: Boolean): BookingOrder?
    suspend fun getOrderBenefits(cartId: String): BookingOrderBenefits?
    suspend fun getBookingOrders(dataSource: DataSource): List<BookingOrder>?
    suspend fun getBookingOrderHistory(dataSource: DataSource): List<BookingOrder>?
    suspend fun getBookingMenu(dataSource: DataSource): BookingMenu?
    suspend fun getParkingAverageRating(dataSource: DataSource): ParkingAverageRating?
    suspend fun getParkingRatings(tradCode: String, sortMode: ParkingRatingSortMode, page: Int, pageSize: Int): List<ParkingRating>?
    suspend fun getBookingTerminals(dataSource: DataSource): BookingTerminals?
    suspend fun getBookingOrderByReference(cartId: String): BookingOrder?
    suspend fun getTerminalsForOrder(orderId: String): BookingTerminals?
    fun clearCache()
    /** Removes one line from the shopping cart; the backend's answer, or null. */
    suspend fun deleteShoppingCartLine(lineId: String): String?
    /** The invoice of an order as a Base64 PDF, or null. */
    suspend fun getTransactionInvoiceFile(invoiceId: String): String?
    suspend fun searchParkings(parkingSearchRequest: ParkingSearchRequest): ParkingSearchResult?
}
