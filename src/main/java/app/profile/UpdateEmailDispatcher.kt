package app.profile

import app.domain.BookingApi

/**
 * Holds the user repository that sends a change of e-mail (UserEmailUpdateFlow).
 */
class UpdateEmailDispatcher(
    val userRepository: BookingApi
)
