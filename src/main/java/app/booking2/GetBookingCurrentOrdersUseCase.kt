package app.booking2

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.AppServices
import kotlinx.coroutines.flow.Flow

/**
 * The booking lists that are read with a [FetchPolicy]; `kind` picks the list: 0 the e-Services
 * menu, 1 the current orders, 4 the parking terminals.
 */
class GetBookingCurrentOrdersUseCase(
    val bookingRepository: AppServices,
    private val kind: Int,
) {
    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<*>> = when (kind) {
        0 -> bookingRepository.getBookingMenu(fetchPolicy)
        4 -> bookingRepository.getParkingTerminals(fetchPolicy)
        else -> bookingRepository.getBookingOrders(fetchPolicy)
    }

    fun execute(fetchPolicy: FetchPolicy) = invoke(fetchPolicy)

    fun fetch(fetchPolicy: FetchPolicy) = invoke(fetchPolicy)
}
