package app.sanitary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param viewModel owning view model
 * @param comment user comment to send with the report
 */
class SubmitSolveRaLauncher(
    val viewModel: SolveRaViewModel,
    val comment: CharSequence?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the file read, Base64 encoding and use case call on Dispatchers.Default, off the
     * caller's thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default,
            SubmitSolveRaTask(
                viewModel,
                comment
            )
        )
    }
}
