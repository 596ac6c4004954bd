/*
 * Loads the user through the BookingApi and reduces the outcome to a Boolean.
 */
package app.profile

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.domain.BookingApi

class IsUserValidUseCase(
    private val userRepository: BookingApi
) {
    suspend fun isUserValid(): Boolean {
        // Only a Success counts as valid; an error or an empty result both give false.
        return when (userRepository.loadUser()) {
            is ErrorSignal -> false
            is EmptyResult -> false
            is Success<*> -> true
        }
    }
}
