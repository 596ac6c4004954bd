/*
 * Registers a new user subscription and, only when that succeeds, signs the user in through the
 * session manager with the same email and password. Error and empty results from subscribe are
 * rebuilt without their extra payload and returned, so connectUser never runs after a failed
 * subscription.
 */
package account.password

import fr.pritadex.myairport.core.domain.model.profile.UserSubscription
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.UserRepositoryHolder

// Subscribes the user with the chosen origin, then connects with the new credentials
class LoginInteractor(
    private val loginDependencies: UserRepositoryHolder,
    private val intentRequest: UserSessionManager
) {
    /**
     * The activity is used only by connectUser, and useSecondaryOrigin only picks which of two
     * fixed origin identifiers is stored.
     */
    suspend operator fun invoke(
        activity: androidx.activity.ComponentActivity,
        userSubscription: UserSubscription,
        useSecondaryOrigin: Boolean
    ): Result2<*> {
        // 1. Set Origin
        val originUuid = if (!useSecondaryOrigin) "e08f4fad-bd4e-e811-80e5-005056b762be" else "ded2977d-bd4e-e811-80e5-005056b762be"
        // The origin is written onto the caller's object in place, before subscribe receives it.
        userSubscription.origin = originUuid

        // 2. Subscribe
        return when (val subscriptionResult = loginDependencies.userRepository.subscribe(userSubscription)) {
            is ErrorSignal -> ErrorSignal(subscriptionResult.error, null)
            is EmptyResult -> EmptyResult(null)
            is Success<*> -> {
                // 3. Initiate Login Flow
                intentRequest.connectUser(activity, userSubscription.email, userSubscription.password)
            }
        }
    }
}
