package app.profile

import app.domain.BookingApi

/** The e-mail of the last login, from the user's cache. */
class GetLastLoginUseCase(private val userRepository: BookingApi) {
    suspend fun getLastLogin() = userRepository.getLastLogin()
}
