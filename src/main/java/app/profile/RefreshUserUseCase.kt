/*
 * Loads the user from the BookingApi; invoking the instance is the same as calling loadUser.
 */
package app.profile

import app.domain.BookingApi

class RefreshUserUseCase(
    val userRepository: BookingApi
) {
    suspend fun loadUser() = userRepository.loadUser()

    suspend operator fun invoke() = loadUser()
}
