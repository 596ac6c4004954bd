/*
 * Moves the biometric storage and navigation work onto the default dispatcher.
 * BiometricNavigationAction switches back to Main for each finish event.
 */
package account.profile

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the biometric password handling on the default dispatcher.
 */
internal class BiometricPasswordFlow(
    private val controller: LoginViewModel,
    private val fragment: FragmentActivity
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            BiometricNavigationAction(controller, fragment).invoke()
        }
    }
}
