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
    val repository: AppServices,
    private val kind: Int,
) {
    operator fun invoke(fetchPolicy: FetchPolicy): Flow<Result2<*>> = when (kind) {
        0 -> repository.getBookingMenu(fetchPolicy)
        4 -> repository.getParkingTerminals(fetchPolicy)
        else -> repository.getBookingOrders(fetchPolicy)
    }

    fun execute(fetchPolicy: FetchPolicy) = invoke(fetchPolicy)

    fun fetch(fetchPolicy: FetchPolicy) = invoke(fetchPolicy)
}
