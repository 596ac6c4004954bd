/*
 * Starts user data loading and language/config loading as two child coroutines on the Default
 * dispatcher. run returns only after both finish, because withContext waits for its children.
 */
package app.profile.points

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchSuccessCoroutine(
    private val viewModel: AccorConversionViewModel
) {
    suspend fun run() {
        // Loads the user data and the language/config in parallel
        withContext(Dispatchers.Default) {
            launch {
                viewModel.loadUserData()
            }
            launch {
                viewModel.loadLanguageAndConfig()
            }
        }
    }
}
