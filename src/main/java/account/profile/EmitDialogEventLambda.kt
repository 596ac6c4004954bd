/*
 * Sets a new LoadingEvent on the login view model's errorMessage.
 */
package account.profile

import displaymode.LoadingEvent

class EmitDialogEventLambda(private val owner: LoginViewModel) {
    suspend operator fun invoke() {
        owner.errorMessage.value = LoadingEvent()
    }
}
