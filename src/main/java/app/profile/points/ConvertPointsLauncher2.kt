package app.profile.points

import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ConvertPointsLauncher2(
    private val viewModel: AccorConversionViewModel,
    private val category: String,
    private val points: Int
) {
    suspend fun run() {
        // The conversion call runs off the main thread on Dispatchers.Default.
        withContext(Dispatchers.Default) {
            val response = viewModel.convertPointsUseCase(
                PointsConversion(category, points)
            )

            response
                .onSuccess {
                    // Only the SUCCESS status hops back to Main; failures go through handleError
                    // instead.
                    withContext(Dispatchers.Main) {
                        viewModel._conversionStatus.value = ConversionStatus.SUCCESS
                    }
                }
                // Failures are reported to the error LiveData together with the tracking parameters
                .handleError(viewModel.error, trackingParams = viewModel.errorTrackingParams())
        }
    }
}
