/*
 * Passes a password change straight to the repository.
 */
package app.profile

import app.domain.BookingApi
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword

/** Changes the logged user's password (UpdatePasswordInteractor). */
class UpdateUserPasswordUseCase(
    private val userRepository: BookingApi
) {
    /**
     * The result is whatever updatePassword returns, and nothing is checked here.
     */
    suspend fun updateUserPassword(update: UserUpdatePassword) = userRepository.updatePassword(update)
}
