/*
 * Exposes a BookingApi as a public property and declares no methods.
 */
package app.profile

import app.domain.BookingApi

class LogoutUseCase(
    val userRepository: BookingApi
)
