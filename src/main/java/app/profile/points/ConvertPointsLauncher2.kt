/*
 * Runs a points-to-hotel conversion on the Default dispatcher by wrapping the stored category and
 * points in a PointsConversion for the view model's use case. On success it marks the conversion
 * step as SUCCESS. If the result is an ErrorSignal, handleError sends it to the view model's error
 * LiveData.
 */
package app.profile.points

import app.auth.ErrorSignal
import app.util.handleError
import app.util.onSuccess
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertPointsLauncher2(
    private val viewModel: AccorConversionViewModel,
    private val category: String,
    private val points: Int
) {
    suspend fun run() {
        withContext(Dispatchers.Default) {
            val response = viewModel.convertPointsToAccorHotelUseCase(
                PointsConversion(category, points)
            )

            response
                .onSuccess {
                    // Only this state write moves to the main dispatcher. The use case call and
                    // the result handling stay on Default.
                    withContext(Dispatchers.Main) {
                        viewModel.conversionStepEvent.value = ConversionStatus.SUCCESS
                    }
                }
                // Failures are reported to the error LiveData together with the tracking parameters
                .let { (it as? ErrorSignal)?.handleError(viewModel.errorLiveData) }
        }
    }
}
