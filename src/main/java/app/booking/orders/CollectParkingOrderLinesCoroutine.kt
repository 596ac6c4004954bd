/*
 * Gathers the parking order lines of a list of booking orders and publishes them on the view
 * model: a non-empty list also puts a ClearErrorEvent on orders, while an empty one only puts a
 * BannerInitEvent there.
 */
package app.booking.orders

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import kotlinx.coroutines.Dispatchers

/**
 * Lambda that collects all parking order lines from multiple orders
 */
class CollectParkingOrderLinesCoroutine(
    private val viewModel: BookingOrdersViewModel
) {
    suspend operator fun invoke(orders: List<BookingOrder>) {
        // Null parkingOrderLines count as empty, so orders holding 2, null and 1 lines give 3
        // lines.
        val parkingOrderLines = orders
            .flatMap { it.parkingOrderLines ?: arrayListOf() }
        
        if (parkingOrderLines.isNotEmpty()) {
            DomainMapper.withCoroutineContext(Dispatchers.Main) {
                viewModel.parkingOrderLines.value.value = parkingOrderLines
                viewModel.orders.value.value = ClearErrorEvent()
            }
        } else {
            DomainMapper.withCoroutineContext(Dispatchers.Main) {
                viewModel.orders.value.value = BannerInitEvent()
            }
        }
    }
}
