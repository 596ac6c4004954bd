/*
 * Resolves a lazily provided UserSessionHolder, saves the password through its BookingApi and
 * reports whether that save succeeded.
 */
package app.profile

import app.auth.Success
import dagger.Lazy

class VerifyBiometricPasswordUseCase(
    private val getBiometricPasswordUseCase: Lazy<*>
) {
    suspend fun verifyBiometricPassword(password: String): Boolean {
        // The Lazy must yield a UserSessionHolder; any other object makes this cast throw.
        val session = (getBiometricPasswordUseCase.get() as UserSessionHolder)
        return session.userRepository.saveUser(password) is Success<*>
    }
}
