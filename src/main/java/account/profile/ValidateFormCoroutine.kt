package account.profile

import app.mapper.DomainMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateFormCoroutine(
    private val viewModel: CreateAccountViewModel,
) {

    /**
     * A null flag counts as off because of == true. Only the computed flag is applied on
     * Dispatchers.Main.
     */
    suspend operator fun invoke() {
        // Set only when one of the flags is on and no email is entered.
        val isEnabled = (viewModel.stateHolder.promotionsOptin == true ||
                    viewModel.stateHolder.surveysOptin == true
                ) &&
                viewModel.stateHolder.phone.isNullOrBlank()

        DomainMapper.withCoroutineContext(Dispatchers.Main) {
            SetActionEnabledCoroutine(viewModel, isEnabled).invoke()
        }
    }
}
