package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConditionalEmailLambda(
    private val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The fetch runs only when getButtonEnabled().value returns null, and then on the default
        // dispatcher.
        if (viewModel.getButtonEnabled().value == null) {
            withContext(Dispatchers.Default) {
                FetchAndSaveLambda(viewModel).invoke(this)
            }
        }
    }
}
