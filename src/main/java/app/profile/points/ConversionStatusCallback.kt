/*
 * Publishes a points conversion status to a PointsViewModel and picks the next screen state from
 * it. It runs as a suspend function on a coroutine scope, and setValue requires the main thread.
 * The status is always stored first; the rest depends on whether at least one step of points can
 * be burnt.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope as D_2
import displaymode.CloseScreenEvent as ErrorStatus
import displaymode.ClearErrorEvent as SuccessStatus
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus

internal class ConversionStatusCallback(
    private val viewModel: PointsViewModel,
    private val status: PointsConversionStatus,
    private val pointsAmount: String,
) : suspend (D_2) -> Unit {
    override suspend fun invoke(scope: D_2) {
        val pointsStatus = viewModel.pointsStatusLiveData
        pointsStatus.setValue(status)

        // For example, max 500 with step 100 enters conversion mode, and max 50 with step 100
        // posts the failure_conversion_400 event. Max 0 always posts that event.
        if (status.maxBurnablePoints != 0 && status.maxBurnablePoints >= status.pointsStep) {
            viewModel.pointsToConversion = pointsAmount

            val conversionMode = viewModel._conversionModeLiveData
            conversionMode.setValue(
                ConversionMode.CONVERSION,
            )

            viewModel.getConversionStatus().setValue(
                SuccessStatus(
                    null,
                ),
            )
        } else {
            viewModel.getConversionStatus().setValue(
                ErrorStatus(
                    R.string.failure_conversion_400,
                ),
            )
        }
    }
}
