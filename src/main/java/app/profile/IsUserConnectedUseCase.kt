package app.profile

import app.auth.Success
import app.repository.UserRepository

/** Whether a user is logged in: the user's data can be had. */
class IsUserConnectedUseCase(private val userRepository: UserRepository) {
    suspend operator fun invoke(): Boolean = userRepository.loadUser() is Success<*>
}
