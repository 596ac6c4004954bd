/*
 * Starts account deletion by passing DeleteAccountCoroutine to DomainMapper.withCoroutineContext
 * with Dispatchers.Default; that coroutine moves to Dispatchers.IO itself.
 */
package account.profile

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class DeleteAccountLauncher(private val viewModel: ProfileUpdateEmailViewModel) {
    suspend operator fun invoke() {
        DomainMapper.withCoroutineContext(Dispatchers.Default) {
            DeleteAccountCoroutine(viewModel).invoke()
        }
    }
}
