/*
 * Runs SubmitUserUpdateLambda for the selected profile data on the IO dispatcher, suspending the
 * caller until the update call finishes.
 */
package account.profile

import app.profile.model.ItemSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitUpdateLauncher(
    private val userData: ItemSelection,
    private val viewModel: ProfileViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { SubmitUserUpdateLambda(userData, viewModel).run() }
    }
}
