package app.profile

import app.auth.Result2
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.User

/** The logged-in user, from the user's cache. */
class GetCurrentUserUseCase(private val userRepository: UserRepository) {

    suspend operator fun invoke(): Result2<User> = userRepository.loadUser()
}
