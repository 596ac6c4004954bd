package app.profile

import app.domain.BookingApi

/**
 * Holds only the BookingApi; gives the e-mail of the last login.
 */
class LoadUserUseCase(
    private val userRepository: BookingApi
) {
    suspend operator fun invoke() = userRepository.getLastLogin()
}
