package app.profile

import app.auth.Success
import app.usecase.GetCultureCodeUseCase

class VerifyBiometricPasswordUseCase(
    private val getBiometricPasswordUseCase: GetCultureCodeUseCase
) {
    /**
     * get() must return a UserSessionHolder, or the cast throws ClassCastException.
     */
    suspend fun verifyBiometricPassword(password: String): Boolean {
        val session = (getBiometricPasswordUseCase.get() as UserSessionHolder)
        return session.userRepository.saveUser(password) is Success<*>
    }
}
