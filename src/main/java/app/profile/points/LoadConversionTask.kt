/*
 * Fetches the conversion-point status from conversionPointStatusBlueClub on the use case source
 * and passes it to awaitOutcome. awaitOutcome gets ConvertPointsCollector as the success callback
 * and ConversionResultCollector as the error callback, and both share the same view model.
 */
package app.profile.points

import app.mapper.DomainMapper.Companion.awaitOutcome
import kotlinx.coroutines.CoroutineScope

class LoadConversionTask(
    private val viewModel: PointsViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        awaitOutcome(
            result = viewModel
                .conversionPointStatusUseCase
                .source
                .conversionPointStatusBlueClub(),
            onSuccess = ConvertPointsCollector(
                viewModel = viewModel,
                message = message
            ),
            onError = ConversionResultCollector(
                viewModel = viewModel
            )
        )
    }
}
