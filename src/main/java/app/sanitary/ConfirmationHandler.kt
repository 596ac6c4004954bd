package app.sanitary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation

/**
 * Posts a received confirmation on the main thread.
 *
 * @param viewModel owning view model
 */
internal class ConfirmationHandler(
    val viewModel: SolveRaViewModel
) : suspend (SolveRaConfirmation) -> Unit {
    /**
     * Passed to mapSuccessValue. It switches to the main thread before any view model live data is
     * touched.
     */
    override suspend fun invoke(confirmation: SolveRaConfirmation) {
        withContext(Dispatchers.Main, PostConfirmationAction(viewModel, confirmation))
    }
}
