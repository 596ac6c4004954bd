/*
 * Passes a user form string to the BookingApi's updateUser and returns its result.
 */
package app.profile

import app.domain.BookingApi

class UpdateUserUseCase(
    private val userRepository: BookingApi
) {
    suspend fun updateUser(userForm: String) = userRepository.updateUser(userForm)
}
