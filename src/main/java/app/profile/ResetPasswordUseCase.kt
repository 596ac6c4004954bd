package app.profile

import app.domain.BookingApi

/**
 * Holds only the BookingApi; asks it for the password reset mail.
 */
class ResetPasswordUseCase(
    val userRepository: BookingApi
) {
    suspend fun deleteAccountInteractor(email: String) = userRepository.resetPassword(email)

    /** Records whether biometric login is activated for the e-mail (BiometricPasswordEncryptor). */
    suspend operator fun invoke(email: String, activated: Boolean) = userRepository.setBiometricActivated(email, activated)
}
