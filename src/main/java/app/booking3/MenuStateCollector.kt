package app.booking3

import app.auth.Result2
import app.util.mapSuccessValue
import app.util.processWithRetryDefault
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted booking result to menu items and publishes it to the menu state.
class MenuStateCollector(private val viewModel: BookingViewModel) : FlowCollector<Result2<*>> {

	/**
	 * Only success values are mapped; a missing name or id becomes empty, and a missing total uses
	 * DEFAULT_AMOUNT.
	 */
	override suspend fun emit(value: Result2<*>) {
		value
			.mapSuccessValue {
				it.bookingOrderModels.map {
					BookingMenuItem(
						img = "",
						title = it.parking.name.orEmpty(),
						location = "",
						subTitle = it.itemsCount.toString(),
						price = it.total?.getFormattedPrice() ?: BookingMenuItem.DEFAULT_AMOUNT,
						id = it.id.orEmpty()
					)
				}
			}
			.processWithRetryDefault(to = viewModel.menuState)
	}
}
