package account.profile

import app.booking3.CollectorLambda

class CollectUserCoroutine(
    private val viewModel: ProfileUpdateEmailViewModel,
) {
    // Collects the current user flow; the collection never completes.
    suspend operator fun invoke() {
        // Suspends for as long as the flow emits. Each value goes to CollectorLambda.
        viewModel.getCurrentUserFlowUseCase.execute().collect(CollectorLambda(viewModel, 6))
    }
}
