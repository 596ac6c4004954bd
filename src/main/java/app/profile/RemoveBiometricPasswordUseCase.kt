package app.profile

import app.domain.BookingApi

/** Forgets the fingerprint-protected password kept for an e-mail (BiometricPasswordRemover). */
class RemoveBiometricPasswordUseCase(
    private val userRepository: BookingApi
) {
    suspend operator fun invoke(email: String) = userRepository.removeBiometricPassword(email)
}
