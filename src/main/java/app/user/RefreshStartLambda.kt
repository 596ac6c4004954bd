/*
 * Starts a user refresh by posting a LoadingEvent to refreshEvents, then runs RefreshUserLambda on
 * the Default dispatcher, which passes the new result to handleUserEvent.
 */
package app.user

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshStartLambda(private val userViewModel: UserViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        this.userViewModel.refreshEvents.value.setValue(LoadingEvent())
        withContext(Dispatchers.Default) {
            RefreshUserLambda(userViewModel).invoke(this)
        }
    }
}
