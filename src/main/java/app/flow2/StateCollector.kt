package app.flow2

import androidx.activity.ComponentActivity
import app.auth.EmptyResult
import kotlinx.coroutines.CoroutineScope

class StateCollector(
  private val viewModel: HomeDashboardViewModel,
  private val activity: ComponentActivity,
) : suspend (CoroutineScope) -> Unit {

  // The collected flow never completes, so this call returns only when there is no flow to collect.
  override suspend fun invoke(scope: CoroutineScope) {
    // Each logged-out emission clears the user and reloads the tiles without one.
    viewModel.getUserSessionExpiredFlowUseCase.isLoggedOut?.collect { loggedOut -> if (loggedOut) UserClearer(viewModel, activity)(EmptyResult()) }
  }
}
