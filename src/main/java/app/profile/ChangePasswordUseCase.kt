/*
 * Hands the e-mail and the encrypted password wrapper straight to the BookingApi's
 * saveBiometricPassword and returns whatever that call returns.
 */
package app.profile

import app.domain.BookingApi
import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper

/**
 * Keeps the biometric login's encrypted password (BiometricPasswordEncryptor).
 */
class ChangePasswordUseCase(
    private val userRepository: BookingApi
) {
    suspend operator fun invoke(email: String, password: CipherTextWrapper) = userRepository.saveBiometricPassword(email, password)
}
