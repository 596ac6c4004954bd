package app.booking3

import app.auth.DataSource
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Maps each emitted booking menu result to menu items and publishes it to the menu state.
class MenuStateCollector(private val viewModel: BookingViewModel) : FlowCollector<Result2<*>> {

	/**
	 * A menu builds the tiles and shows the content. A missing cached menu changes nothing, since
	 * the backend's answer follows; a failure or an empty answer of the backend shows the error or
	 * the no-data view, unless tiles are already shown.
	 */
	override suspend fun emit(value: Result2<*>) {
		when (value) {
			is Success<*> -> {
				BuildMenuItemsLambda(viewModel).build(value.data as BookingMenu)
				withContext(Dispatchers.Main) { viewModel.menuState.value = ClearErrorEvent(value.data) }
			}
			is ErrorSignal -> if (value.source == DataSource.NETWORK) withContext(Dispatchers.Main) {
				if (viewModel.menuItems.value.isNullOrEmpty()) viewModel.menuState.value = CloseScreenEvent()
			}
			is EmptyResult -> if (value.source == DataSource.NETWORK) withContext(Dispatchers.Main) {
				if (viewModel.menuItems.value.isNullOrEmpty()) viewModel.menuState.value = BannerInitEvent()
			}
		}
	}
}
