/*
 * Runs ValidateFormCoroutine through DomainMapper.withCoroutineContext with Dispatchers.Default;
 * the flag it computes is then set on Dispatchers.Main.
 */
package account.profile

import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateFormLauncher(
    private val viewModel: CreateAccountViewModel,
) {
    suspend operator fun invoke() {
        DomainMapper.withCoroutineContext(Dispatchers.Default) {
            ValidateFormCoroutine(viewModel).invoke()
        }
    }
}
