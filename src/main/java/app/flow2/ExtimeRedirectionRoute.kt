package app.flow2

import androidx.activity.ComponentActivity
import app.auth.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The home screen opened with no roadmap to show or create: the alert loads beside the user, then the
 * tiles for the user, or for no user when none is logged in.
 */
class ExtimeRedirectionRoute(
    private val viewModel: HomeDashboardViewModel,
    private val activity: ComponentActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { viewModel.fetchAlertInfo() }
        val user = viewModel.getCurrentUserFlowUseCase()
        if (user is Success) UserSyncer(viewModel, activity)(user.data) else UserClearer(viewModel, activity)(user)
    }
}
