/*
 * Fetches the last login through getLastLoginUseCase, maps its success value with EmailSaveLambda
 * and returns whatever mapSuccessValue yields.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope
import app.mapper.DomainMapper.Companion.mapSuccessValue

internal class FetchAndSaveLambda(
    private val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any {
        return viewModel.getLastLoginUseCase.invoke().mapSuccessValue(
            EmailSaveLambda(viewModel)
        )
    }
}
