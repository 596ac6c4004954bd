/*
 * Publishes a send confirmation to the view model on the main thread.
 */
package app.sanitary

import kotlinx.coroutines.CoroutineScope
import app.sanitary.SolveRaEvent
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation

internal class PostConfirmationAction(
    val viewModel: SolveRaViewModel,
    val confirmation: SolveRaConfirmation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.subcategoriesLiveData.value = confirmation
        // Set after the confirmation is stored, so observers of this event can already read it.
        viewModel.categoriesLiveData.value = SolveRaEvent.CONFIRMATION
    }
}
