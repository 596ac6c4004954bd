package app.profile

import app.domain.BookingApi

/**
 * Holds only the BookingApi; invoking it loads the current user.
 */
class UserProfileUseCase(
    private val userRepository: BookingApi,
    private val kind: Int = 0
) {
    /** The current user again, as the profile home refreshes it. */
    suspend operator fun invoke() = userRepository.loadUser()

    /** The current user fetched again from the backend, past the cache. */
    suspend fun refreshUserProfile() = userRepository.networkAuthenticatedRequest()
}
