/*
 * Loads the current user and publishes it on resultState, or moves on to the main-thread launch
 * chain through the second outcome callback.
 */
package account.profile

import androidx.activity.ComponentActivity

internal class CollectAddressCoroutine(
    private val placesViewModel: PlacesViewModel,
    private val context: ComponentActivity
) {

    suspend operator fun invoke() {
        val outcome = placesViewModel.getCurrentUserUseCase.loadUser()
        outcome.awaitOutcome(
            { user: UserInfo ->
                placesViewModel.resultState.value = user
            },
            {
                // The second callback receives no value, so nothing from the load result reaches
                // the next step.
                PlacesViewModelLaunchCoroutine(placesViewModel, context).invoke()
            }
        )
    }
}
