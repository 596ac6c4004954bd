/*
 * Runs the user load on the default dispatcher; the call returns only after
 * CollectAddressCoroutine, including any main-thread step it starts, has completed.
 */
package account.profile

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAddressCoroutine(
    private val placesViewModel: PlacesViewModel,
    private val context: ComponentActivity
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            CollectAddressCoroutine(placesViewModel, context).invoke()
        }
    }
}
