/*
 * Runs SearchAddressCoroutine for the given text through DomainMapper.withCoroutineContext with
 * Dispatchers.Default; that coroutine switches to Dispatchers.Main itself for loading updates.
 */
package account.profile

import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchAddressLauncher(
    private val viewModel: LoginViewModel,
    private val text: CharSequence?,
) {
     suspend operator fun invoke() {
        DomainMapper.withCoroutineContext(Dispatchers.Default) {
            SearchAddressCoroutine(viewModel, text).invoke()
        }
    }
}
