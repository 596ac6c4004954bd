/*
 * Starts a logout: it sets loggingOut so handleUserEvent ignores incoming results, posts a
 * LoadingEvent to logoutEvents, and then runs ExitToLoginLambda on the Default dispatcher.
 */
package app.user

import androidx.fragment.app.FragmentActivity
import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutStartLambda(private val viewModel: UserViewModel, private val activity: FragmentActivity) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.loggingOut = true
        // logoutEvents is a Lazy object, so reading value creates the LiveData the first time it
        // is accessed.
        viewModel.logoutEvents.value.setValue(LoadingEvent())
        withContext(Dispatchers.Default) {
            ExitToLoginLambda(viewModel, activity).invoke(this)
        }
    }
}
