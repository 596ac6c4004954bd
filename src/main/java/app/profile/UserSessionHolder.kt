/*
 * Wraps a BookingApi in a public property, through which VerifyBiometricPasswordUseCase reaches
 * the repository.
 */
package app.profile

import app.domain.BookingApi

class UserSessionHolder(
    val userRepository: BookingApi
)
