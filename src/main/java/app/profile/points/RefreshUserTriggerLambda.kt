/*
 * Runs the parent's user profile refresh on Dispatchers.Default and suspends the caller until it
 * returns.
 */
package app.profile.points

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshUserTriggerLambda(private val parent: PointsViewModel2) {


    suspend fun execute() {

        withContext(Dispatchers.Default) {
            parent.refreshUserUseCase.refreshUserProfile()
        }

    }
}
