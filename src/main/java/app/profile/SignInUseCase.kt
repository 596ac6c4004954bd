/*
 * Starts sign-in by sending a one-time code for the user name, then requests a password reset
 * unless that send failed.
 */
package app.profile

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.domain.BookingApi

class SignInUseCase(
    private val userRepository: BookingApi
) {
    suspend fun signIn(userName: String): Result2<*> {
        val result = userRepository.sendOtp(userName)
        return when (result) {
            is ErrorSignal -> result
            is EmptyResult,
            is Success -> {
                // Runs for both an empty and a successful send; its result is dropped and the send
                // result returned.
                userRepository.resetPassword(userName)
                result
            }

        }
    }
}
