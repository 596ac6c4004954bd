/*
 * Success mapper for ConvertPointsTask: it accepts Unit and runs PostSuccessTask on
 * Dispatchers.Main through DomainMapper.withCoroutineContext.
 */
package app.profile.points

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class PostSuccessLauncher(
    private val viewModel: PointsViewModel
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        DomainMapper.withCoroutineContext(
            context = Dispatchers.Main,
            block = PostSuccessTask(
                viewModel = viewModel
            )
        )
    }
}
