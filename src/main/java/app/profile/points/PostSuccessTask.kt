/*
 * Sets pointsLiveData to ConversionMode.SUCCESS; PostSuccessLauncher runs this direct value write
 * on Dispatchers.Main.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope

class PostSuccessTask(
    private val viewModel: PointsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conversionMode = ConversionMode.SUCCESS
        viewModel.pointsLiveData.value = conversionMode
    }
}
