/*
 * Writes a received User into the view model's current user holder, switching to the main
 * dispatcher for the assignment.
 */
package app.profile.points

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class UserChangeCollector(
    private val viewModel: AccorConversionViewModel
) {
    suspend fun run(user: User) {
        withContext(Dispatchers.Main) {
            viewModel._currentUser.value = user
        }
    }
}
