/*
 * Runs on the main thread after each photo compression to refresh whether submitting is allowed.
 */
package app.sanitary

import kotlinx.coroutines.CoroutineScope

internal class FinishReportAction(
    val viewModel: SolveRaViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateSubmitEnabled()
    }
}
