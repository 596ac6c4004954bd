/*
 * Starts the conversion-status load: it ignores the given scope and hands a LoadConversionTask,
 * carrying the view model and message, to DomainMapper.withCoroutineContext on
 * Dispatchers.Default.
 */
package app.profile.points

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ConversionLauncher(
    private val viewModel: PointsViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DomainMapper.withCoroutineContext(
            context = Dispatchers.Default,
            block = LoadConversionTask(
                viewModel = viewModel,
                message = message
            )
        )
    }
}
