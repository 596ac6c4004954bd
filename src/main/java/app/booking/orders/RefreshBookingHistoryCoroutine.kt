/*
 * Refreshes booking history into the view model's orders state: it posts a LoadingEvent, then,
 * through DomainMapper.withCoroutineContext given Dispatchers.Default, requests orders with a
 * cache-then-network, authenticated policy and collects the resulting flow with a CollectorLambda
 * bound to the view model.
 */
package app.booking.orders

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import displaymode.LoadingEvent
import app.booking3.CollectorLambda
import app.repository.BookingOrdersFetchLambda
import app.repository.BookingOrdersStoreLambda
import app.repository.BookingRepositoryImpl
import kotlinx.coroutines.Dispatchers

/**
 * Lambda that refreshes booking history with CACHE_THEN_NETWORK strategy
 */
class RefreshBookingHistoryCoroutine(
    private val viewModel: BookingOrdersViewModel
) {
    /**
     * Refreshes booking history with CACHE_THEN_NETWORK strategy.
     */
    suspend operator fun invoke() {
        viewModel.orders.value.value = LoadingEvent()
        // The use case's repository must be a BookingRepositoryImpl, or each cast throws
        // ClassCastException; cache and network reads share BookingOrdersFetchLambda and differ
        // only in DataSource, while BookingOrdersStoreLambda receives network results to save.
        DomainMapper.withCoroutineContext(Dispatchers.Default) {
            // Execute with CACHE_THEN_NETWORK strategy
            (viewModel.getBookingHistoryOrdersUseCase.bookingRepository as BookingRepositoryImpl).dataRequestExecutor.toFlow(
                fetchPolicy = FetchPolicy.CACHE_THEN_NETWORK,
                accessLevel = AccessLevel.AUTHENTICATED,
                getNetwork = { BookingOrdersFetchLambda(viewModel.getBookingHistoryOrdersUseCase.bookingRepository as BookingRepositoryImpl)(DataSource.NETWORK) },
                saveNetworkResult = BookingOrdersStoreLambda(viewModel.getBookingHistoryOrdersUseCase.bookingRepository as BookingRepositoryImpl),
                getCache = { BookingOrdersFetchLambda(viewModel.getBookingHistoryOrdersUseCase.bookingRepository as BookingRepositoryImpl)(DataSource.CACHE) }
            ).collect(CollectorLambda(viewModel))
        }
    }
}
