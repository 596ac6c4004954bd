package app.flow2

import kotlinx.coroutines.CoroutineScope

class StateCollector(
  private val viewModel: HomeDashboardViewModel,
) : suspend (CoroutineScope) -> Nothing {

  // The collected flow never completes, so this call does not return.
  override suspend fun invoke(scope: CoroutineScope): Nothing {
    // Each session-expired emission goes to a LoadTerminalsContinuation created with the value 1.
    viewModel.getUserSessionExpiredFlowUseCase.execute().collect(LoadTerminalsContinuation(viewModel, 1))
  }
}
