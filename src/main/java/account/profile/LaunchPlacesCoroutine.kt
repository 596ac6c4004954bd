/*
 * Runs the Places autocomplete flow on the main dispatcher, where it registers its result callback
 * and starts the picker; the call suspends until that flow finishes.
 */
package account.profile

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LaunchPlacesCoroutine(
    private val viewModel: ProfileViewModel,
    private val fragment: ComponentActivity
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            PlacesAutocompleteCoroutine(viewModel, fragment).invoke()
        }
    }
}
