/*
 * Starts a conversion request: it ignores the given scope and runs ConvertPointsTask, with the
 * view model, message and point count, through DomainMapper.withCoroutineContext on
 * Dispatchers.Default, in the same way as ConversionLauncher.
 */
package app.profile.points

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ConvertPointsLauncher(
    private val viewModel: PointsViewModel,
    private val message: String,
    private val points: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DomainMapper.withCoroutineContext(
            context = Dispatchers.Default,
            block = ConvertPointsTask(
                viewModel = viewModel,
                message = message,
                points = points
            )
        )
    }
}
