/*
 * Runs the startup refresh on the IO dispatcher as three concurrent child jobs: the maintenance
 * check and then the update check, the configs and notification state fetched in order, and the
 * news refresh.
 */
package app.startup

import androidx.activity.ComponentActivity
import app.logging.AppLogger.logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun refreshDataLambda(
    activity: ComponentActivity,
    viewModel: AppStartViewModel
) {
    withContext(Dispatchers.IO) {
        logger.info("data refresh started")

        launch {
            if (!viewModel.showUpdateDialogIfNeeded(activity)) {
                viewModel.observeUpdateRequirement(activity)
            }
        }

        launch {
            viewModel.fetchGlobalConfig()
            viewModel.fetchFeatureConfig()
            viewModel.handleNotificationPingSendingUseCase.get().fetchNotificationState()
        }

        launch {
            viewModel
                .refreshNewsInfoUseCase
                .get()
                .execute()
        }
    }

    // withContext returns only after all three child jobs finish, so this logs after the whole
    // refresh.
    logger.info("data refresh finished")
}
