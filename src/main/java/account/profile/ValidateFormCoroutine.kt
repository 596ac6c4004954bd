package account.profile

import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers

class ValidateFormCoroutine(
    private val viewModel: CreateAccountViewModel,
) {

    /**
     * A null flag counts as off because of == true. Only the computed flag is applied on
     * Dispatchers.Main.
     */
    suspend operator fun invoke() {
        // Set only when one of the flags is on and no email is entered.
        val isEnabled = (viewModel.stateHolder.rememberMe == true ||
                    viewModel.stateHolder.biometricEnabled == true
                ) &&
                viewModel.stateHolder.email.isNullOrBlank()

        DomainMapper.withCoroutineContext(Dispatchers.Main) {
            SetActionEnabledCoroutine(viewModel, isEnabled).invoke()
        }
    }
}
