package account.password

import android.os.Bundle
import app.tracking2.FirebaseEventLogger
import dagger.Lazy

/**
 * Sends the tracking event of a user connection flow.
 * A [type] of 0 sends the sign-up event, any other value sends the login event.
 */
class LoginTrackingSender(
    private val sendTrackingUseCase: Lazy<FirebaseEventLogger>,
    private val type: Int
) {

    /**
     * Sends the event with an "origin" value of "shopping" or "default" depending on [isShopping].
     */
    fun sendTracking(isShopping: Boolean) {
        // Only exactly 0 selects sign_up; every other value, negatives included, logs login.
        when (type) {
            0 -> {
                val origin = if (isShopping) "shopping" else "default"
                // Both events carry the same "origin" key, so the two branches differ only in the
                // event name.
                sendTrackingUseCase.get().logEvent("sign_up", Bundle().apply { putString("origin", origin) })
            }
            else -> {
                val origin = if (isShopping) "shopping" else "default"
                sendTrackingUseCase.get().logEvent("login", Bundle().apply { putString("origin", origin) })
            }
        }
    }
}
