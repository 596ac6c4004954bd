/*
 * Moves back to the main dispatcher and runs LaunchedAddressLoad there; it is reached from
 * CollectAddressCoroutine's second outcome callback.
 */
package account.profile

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlacesViewModelLaunchCoroutine(
    private val placesViewModel: PlacesViewModel,
    private val context: ComponentActivity
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            LaunchedAddressLoad(placesViewModel, context).invoke()
        }
    }
}
