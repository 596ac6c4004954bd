/*
 * Resets the country phone selection to the pattern validator's default country phone through
 * selectCountryPhone.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope

internal class ResetStateLambda(
    private val viewModel: CreateAccountViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.selectCountryPhone(viewModel.patternValidator.getDefaultCountryPhone())
    }
}
