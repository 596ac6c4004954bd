/*
 * Implements AppServices for bookings, with most calls going through the AuthFlowCoordinator,
 * which picks between the network and cache blocks it is given. One-shot operations use execute,
 * mostly at AUTHORIZED level with only a network block. Streamed reads use toFlow with a
 * FetchPolicy, separate network and cache blocks, and a save block where the network result must
 * be written back. Each helper lambda receives this repository so it can reach bookingDataSource.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.data.BookingDataSource
import app.domain.AppServices
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class BookingRepositoryImpl(
    val bookingDataSource: BookingDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : AppServices {

    /**
     * Runs LoadBookingOrderLambda against the cache, at the default access level.
     */
    override suspend fun loadBookings() =
        dataRequestExecutor.execute(dataSource = DataSource.CACHE, getCache = { LoadBookingOrderLambda(this).invoke() })

    /**
     * Saves only when the network returns a non-null, non-empty list: its first element is stored
     * together with the original request, and `also` returns the list unchanged.
     */
    override suspend fun addToCart(request: fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest) =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = { bookingDataSource.addParkingToCart(request)?.also { it.firstOrNull()?.let { r -> SaveBookingOrderLambda2(request, this).invoke(r) } } })

    /**
     * Nothing runs until collection, because the coroutineScope is opened inside the flow builder;
     * the flow built by AuthorizedRequestLambda2 is then re-emitted into this one.
     */
    override fun getBookingMenu(fetchPolicy: FetchPolicy) =
        flow { emitAll(coroutineScope { AuthorizedRequestLambda2(this@BookingRepositoryImpl, fetchPolicy)(this) }) }

    /**
     * Both sources use the same ProcessBookingLambda and differ only in the DataSource passed;
     * with no saveNetworkResult, a network result is not written back here.
     */
    override fun getBookingOrders(fetchPolicy: FetchPolicy) = dataRequestExecutor.toFlow(
        fetchPolicy,
        AccessLevel.AUTHORIZED,
        getNetwork = { ProcessBookingLambda(this)(DataSource.NETWORK) },
        getCache = { ProcessBookingLambda(this)(DataSource.CACHE) },
    )

    /**
     * Network results are handed to SaveParkingRatingLambda, and the cache branch reads through
     * the same RemoteFetchLambda.
     */
    override fun getParkingAverageRating(fetchPolicy: FetchPolicy) = dataRequestExecutor.toFlow(
        fetchPolicy,
        AccessLevel.AUTHORIZED,
        getNetwork = { RemoteFetchLambda(this)(DataSource.NETWORK) },
        saveNetworkResult = { SaveParkingRatingLambda(this)(it) },
        getCache = { RemoteFetchLambda(this)(DataSource.CACHE) },
    )

    /**
     * Same shape as getParkingAverageRating, with LoadParkingRatingsLambda reading and
     * SaveBookingTerminals storing the network result.
     */
    override fun getParkingTerminals(fetchPolicy: FetchPolicy) = dataRequestExecutor.toFlow(
        fetchPolicy,
        AccessLevel.AUTHORIZED,
        getNetwork = { LoadParkingRatingsLambda(this)(DataSource.NETWORK) },
        saveNetworkResult = { SaveBookingTerminals(this)(it) },
        getCache = { LoadParkingRatingsLambda(this)(DataSource.CACHE) },
    )

    /**
     * Network-only and not cached: each page uses the caller's offset and limit, e.g. offset 20
     * and limit 10 for the third page of ten.
     */
    override suspend fun getParkingRatings(key: String, sortMode: ParkingRatingSortMode, offset: Int, limit: Int) =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = FetchParkingRatingsLambda(this, key, sortMode, offset, limit)::invoke)

    /**
     * The network branch needs a cached order first: if LoadBookingOrderLambda yields null, no
     * request is made and null is returned; otherwise the order is re-read remotely by its
     * orderId.
     */
    override fun fetchBookingFlow(fetchPolicy: FetchPolicy) = dataRequestExecutor.toFlow(
        fetchPolicy,
        AccessLevel.AUTHORIZED,
        getNetwork = { LoadBookingOrderLambda(this).invoke()?.let { bookingDataSource.getBookingOrderByReference(it.orderId) } },
        getCache = { LoadBookingOrderLambda(this).invoke() },
    )

    /**
     * Deletes the cart line with this id on the backend; the cached order is not updated here.
     */
    override suspend fun fetchShoppingCart(orderLineId: String) =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = { bookingDataSource.deleteShoppingCartLine(orderLineId) })

    override suspend fun fetchBooking(invoiceId: String) =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = { bookingDataSource.getTransactionInvoiceFile(invoiceId) })

    // The refreshed cart is kept as the current order (its totals), which the summary's checks read; a cart the
    // backend no longer has (NOT_FOUND, GONE: its last line removed) is dropped, so the next booking starts a new one
    override suspend fun fetchOrder(orderId: String) =
        dataRequestExecutor.executeFromSource(DataSource.NETWORK, AccessLevel.AUTHORIZED, { FetchByKey(this, orderId)() },
            { order, _ -> SaveBookingOrderLambda(this)(order) }, { e, _ -> NotFoundRecoveryLambda(this)(e) }, {})

    override suspend fun fetchShoppingCartConfigurationOptions(orderId: String, promoCode: String) =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = { RemoteFetchTask(this, orderId, promoCode)() })

    override suspend fun updateShoppingCartOptions(orderId: String, burnOffRewards: Boolean) =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = { ConfigFetchLambda(this, orderId, burnOffRewards)() as fr.pritadex.myairport.core.domain.model.booking.BookingOrder? })

    override suspend fun payBooking(request: fr.pritadex.myairport.core.domain.model.booking.BookingPayCartRequest) =
        dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = { PayCartBlock(this, request).invoke() })

    /**
     * Runs RefreshSessionAction directly, outside the coordinator.
     */
    override suspend fun clearBookingsCache() = RefreshSessionAction(this)()

    /**
     * Clears the data source's cache directly, without the coordinator.
     */
    override suspend fun clearAllLocalCache() = bookingDataSource.clearCache()

}
