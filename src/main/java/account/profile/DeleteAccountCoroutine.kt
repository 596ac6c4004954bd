package account.profile

import app.mapper.DomainMapper
import app.repository.BookingRepository
import app.repository.NetworkAuthenticatedRequestLambda
import kotlinx.coroutines.Dispatchers

class DeleteAccountCoroutine(
    private val viewModel: ProfileUpdateEmailViewModel,
    ) {
    suspend operator fun invoke() {
        val repository = viewModel.refreshUserUseCase.userRepository as BookingRepository
        // Throws unless userRepository is a BookingRepository. The request runs on Dispatchers.IO.
        DomainMapper.withCoroutineContext(Dispatchers.IO, NetworkAuthenticatedRequestLambda(repository, null))
    }
}
