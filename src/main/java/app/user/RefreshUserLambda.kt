/*
 * Fetches the user by invoking refreshUserUseCase and passes the result to handleUserEvent.
 */
package app.user

import kotlinx.coroutines.CoroutineScope

class RefreshUserLambda(private val viewModel: UserViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val refreshResult = this.viewModel.refreshUserUseCase()
        this.viewModel.handleUserEvent(refreshResult)
    }
}
