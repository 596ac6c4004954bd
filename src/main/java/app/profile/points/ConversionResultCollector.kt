/*
 * Error callback for LoadConversionTask: forwards the Result2 to processWithRetryDefault with the
 * view model's conversion-status LiveData and its built error messages.
 */
package app.profile.points

import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault

class ConversionResultCollector(
    private val viewModel: PointsViewModel
) : suspend (Result2<*>) -> Unit {
    override suspend fun invoke(result: Result2<*>) {
        processWithRetryDefault(
            result = result,
            liveData = viewModel.getConversionStatus(),
            errorState = viewModel.buildErrorMessages()
        )
    }
}
