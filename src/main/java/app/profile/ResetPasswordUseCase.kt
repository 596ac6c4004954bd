package app.profile

import app.domain.BookingApi

/**
 * Holds only the BookingApi; asks it for the password reset mail.
 */
class ResetPasswordUseCase(
    private val userRepository: BookingApi
) {
    suspend fun deleteAccountInteractor(email: String) = userRepository.resetPassword(email)
}
