/*
 * Performs the points conversion in three nested stages: the repository call, a success hook, and
 * publication of the result. A ConvertPointsLambda2, built from the use case source and a
 * PointsConversion of message and points, runs on Dispatchers.IO. mapSuccessValue then receives
 * that result with PostSuccessLauncher as its mapper. Finally, processWithRetryDefault gets the
 * mapped result together with the conversion-status LiveData and the error messages.
 */
package app.profile.points

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.repository.ConvertPointsLambda2
import kotlinx.coroutines.withContext
import app.mapper.DomainMapper.Companion.mapSuccessValue
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ConvertPointsTask(
    private val viewModel: PointsViewModel,
    private val message: String,
    private val points: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Converts the points, signals success, then publishes the outcome.
        processWithRetryDefault(
            result = mapSuccessValue(
                result = DomainMapper.withCoroutineContext(
                    context = Dispatchers.IO,
                    block = ConvertPointsLambda2(
                        owner = viewModel
                            .convertPointsUseCase
                            .source,
                        conversion = PointsConversion(
                            message,
                            points
                        )
                    )
                ),
                mapper = PostSuccessLauncher(
                    viewModel = viewModel
                )
            ),
            liveData = viewModel.getConversionStatus(),
            errorState = viewModel.buildErrorMessages()
        )
    }
}
