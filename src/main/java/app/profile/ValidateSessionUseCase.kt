/*
 * Holds a public BookingApi reference and declares no methods of its own.
 */
package app.profile

import app.domain.BookingApi

class ValidateSessionUseCase(
    val userRepository: BookingApi,
)
