/*
 * Success callback for LoadConversionTask: it takes the fetched PointsConversionStatus and hands a
 * ConversionStatusCallback to DomainMapper.withCoroutineContext on Dispatchers.Main. The callback
 * gets the view model, the status, and the message string as pointsAmount.
 */
package app.profile.points

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import kotlinx.coroutines.Dispatchers

class ConvertPointsCollector(
    private val viewModel: PointsViewModel,
    private val message: String
) : suspend (PointsConversionStatus) -> Unit {
    override suspend fun invoke(status: PointsConversionStatus) {
        DomainMapper.withCoroutineContext(
            context = Dispatchers.Main,
            ConversionStatusCallback(
                viewModel = viewModel,
                status = status,
                pointsAmount = message
            )
        )
    }
}
