package app.domain

import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.booking.BookingMenu
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating
import fr.pritadex.myairport.core.domain.model.booking.ParkingRating
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode
import kotlinx.coroutines.flow.Flow

/** The user's bookings and orders. */
interface AppServices {
    suspend fun clearBookingsCache()
    suspend fun clearAllLocalCache()
    /** The current shopping cart, as the cache holds it. */
    suspend fun loadBookings(): Result2<BookingOrder>

    suspend fun addToCart(request: fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest): Result2<List<fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartResult>>
    /** The current shopping cart: the cached one, then the backend's copy of it. */
    fun fetchBookingFlow(fetchPolicy: FetchPolicy): Flow<Result2<BookingOrder>>
    /** Removes the cart line [orderLineId]. */
    suspend fun fetchShoppingCart(orderLineId: String): Result2<String>
    /** The invoice [invoiceId] as a Base64 PDF. */
    suspend fun fetchBooking(invoiceId: String): Result2<String>
    /** The cart [orderId] as the backend holds it. */
    suspend fun fetchOrder(orderId: String): Result2<BookingOrder>
    /** Applies [promoCode] to the cart [orderId]. */
    suspend fun fetchShoppingCartConfigurationOptions(orderId: String, promoCode: String): Result2<fr.pritadex.myairport.core.domain.model.booking.BookingPromoCodeResponse>
    /** Burns (or gives back) the loyalty points on the cart [orderId]. */
    suspend fun updateShoppingCartOptions(orderId: String, burnOffRewards: Boolean): Result2<BookingOrder>
    /** Starts the web payment of the cart: the payment page's HTML. */
    suspend fun payBooking(request: fr.pritadex.myairport.core.domain.model.booking.BookingPayCartRequest): Result2<String>
    /** The e-Services menu tiles. */
    fun getBookingMenu(fetchPolicy: FetchPolicy): Flow<Result2<BookingMenu>>
    /** The user's current orders. */
    fun getBookingOrders(fetchPolicy: FetchPolicy): Flow<Result2<List<BookingOrder>>>
    /** The average rate of the parkings' reviews. */
    fun getParkingAverageRating(fetchPolicy: FetchPolicy): Flow<Result2<ParkingAverageRating>>
    /** A page of the reviews of the product [key]. */
    suspend fun getParkingRatings(key: String, sortMode: ParkingRatingSortMode, offset: Int, limit: Int): Result2<List<ParkingRating>>
    /** The terminals that serve parkings. */
    fun getParkingTerminals(fetchPolicy: FetchPolicy): Flow<Result2<BookingTerminals>>
}
