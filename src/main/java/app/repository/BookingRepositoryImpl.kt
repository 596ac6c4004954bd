package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.SessionDataSource
import app.domain.BookingRepository

class BookingRepositoryImpl(
    val bookingDataSource: SessionDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
) : BookingRepository {

    /**
     * Runs BookingOrderLambda through executeWithAccess at its default access level.
     */
    override suspend fun loadBookings() =
        dataRequestExecutor.executeWithAccess(action = BookingOrderLambda(this))

}
