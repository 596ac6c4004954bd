package app.flight.detail

import app.banner2.BannerModel
import kotlinx.coroutines.CoroutineScope

/**
 * SetFilterCoroutine - Publishes a BannerModel to the view model.
 *
 * @param viewModel FlightSearchViewModel for toast LiveData
 * @param filter BannerModel to publish
 */
internal class SetFilterCoroutine(
    private val viewModel: FlightSearchViewModel,
    private val filter: BannerModel
) {
    suspend operator fun CoroutineScope.invoke() {
        // Unlike the other coroutines, this makes no dispatcher switch, so the value is set on the
        // caller's thread.
        viewModel.boardingPassResult.value = filter
    }
}
