/*
 * Drives the startup checks: maintenance mode, Play in-app updates, and network refresh of the
 * global and feature config. observeUpdateRequirement stores the requirement and starts a flexible
 * flow with request code 0 or an immediate flow with request code 1. The activity must then pass
 * its result to handleUpdateResult, which uses the stored requirement to decide whether to finish
 * or complete the update. A failed requirement lookup, or an error caught by exceptionHandler,
 * clears the stored requirement.
 */
package app.startup

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.auth.FetchPolicy
import app.config.GetFeatureConfigUseCase
import app.config.GetGlobalConfigUseCase
import app.info.usecase.GetAppUpdateRequirementUseCase
import app.info.usecase.RefreshNewsInfoUseCase
import app.logging.AppLogger.logger
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.maintenance.check.IsServerDownUseCase
import app.navigation.ReservedRoute
import app.navigation.NavigationUtils2
import notification.NotificationStatusProvider
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement
import dagger.Lazy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.properties.Delegates

class AppStartViewModel(
    private val getAppUpdateRequirementUseCase: Lazy<GetAppUpdateRequirementUseCase>,
    private val getGlobalConfigUseCase: Lazy<GetGlobalConfigUseCase>,
    private val getFeatureConfigUseCase: Lazy<GetFeatureConfigUseCase>,
    val refreshNewsInfoUseCase: Lazy<RefreshNewsInfoUseCase>,
    val handleNotificationPingSendingUseCase: Lazy<NotificationStatusProvider>,
    private val isServerDownUseCase: Lazy<IsServerDownUseCase>
) : ViewModel() {
    var isFlowStarted = false

    /**
     * Set by handleRequirement and read by handleUpdateResult for request code 1; null means no
     * update is pending.
     */
    var updateRequirement: AppUpdateRequirement? = null
        private set

    /**
     * When installed in a coroutine context, any uncaught error resets the pending requirement, so
     * a later result for code 1 does nothing.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, _ -> clearUpdate() }

    /**
     * Swallows uncaught coroutine errors without any side effect.
     */
    val silentExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    suspend fun observeUpdateRequirement(
        activity: ComponentActivity
    ) {
        getAppUpdateRequirementUseCase.get()()
            .awaitOutcome(
                onSuccess = {
                    handleRequirement(activity, it)
                },
                onFailure = {
                    clearUpdate()
                }
            )
    }

    /**
     * Returns true after navigating to ReservedRoute when maintenance is required, so the caller
     * skips the update check; otherwise returns false.
     */
    suspend fun showUpdateDialogIfNeeded(activity: ComponentActivity) = if (isServerDownUseCase.get().isMaintenanceRequired()) {
        NavigationUtils2.navigate(ReservedRoute(), activity)
        true
    } else false

    fun handleUpdateResult(activity: ComponentActivity, requestCode: Int, resultCode: Int) {
        when (requestCode) {
            // Flexible update accepted: the listener waits for DOWNLOADED, unregisters itself,
            // then installs the update via completeUpdate.
            0 -> if (resultCode == Activity.RESULT_OK) {
                val appUpdateManager = AppUpdateManagerFactory.create(activity)
                // Delegates.notNull lets the lambda refer to the listener before the variable is
                // assigned.
                var listener: InstallStateUpdatedListener by Delegates.notNull()
                listener = InstallStateUpdatedListener { state ->
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        appUpdateManager.unregisterListener(listener)
                        appUpdateManager.completeUpdate()
                    }
                }
                appUpdateManager.registerListener(listener)
            } else logger.warn("In-app (flexible) update flow failed or canceled")

            // The branch depends on updateRequirement, so a cleared value (null) ignores the
            // result.
            1 -> when (updateRequirement) {
                AppUpdateRequirement.MANDATORY -> {
                    clearUpdate()

                    // A refused or failed mandatory update closes the activity and stops the
                    // process with status 0.
                    if (resultCode != Activity.RESULT_OK) {
                        logger.warn("In-app (immediate) update flow failed or canceled")
                        activity.finish()
                        Runtime.getRuntime().exit(0)
                    }
                }

                AppUpdateRequirement.OPTIONAL -> {
                    clearUpdate()

                    AppUpdateManagerFactory.create(activity).completeUpdate()
                }

                else -> {}
            }
        }
    }

    /**
     * Records the requirement before starting a flow. A null or unlisted value clears it and
     * starts nothing. A flow starts only if fetching the update info succeeds.
     */
    private suspend fun handleRequirement(
        activity: ComponentActivity,
        result: AppUpdateRequirement?
    ) {
        updateRequirement = result

        when (result) {
            AppUpdateRequirement.OPTIONAL -> {
                val appUpdateManager = AppUpdateManagerFactory.create(activity)
                appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                        0
                    )
                }
            }

            AppUpdateRequirement.MANDATORY -> {
                val appUpdateManager = AppUpdateManagerFactory.create(activity)
                appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                        1
                    )
                }
            }

            else -> clearUpdate()
        }
    }

    /**
     * Collects the flow to completion with the NETWORK policy, discarding each emitted value.
     */
    suspend fun fetchGlobalConfig() {
        getGlobalConfigUseCase.get().updateConfig(FetchPolicy.NETWORK).collect {}
    }

    /**
     * Same as fetchGlobalConfig, for the feature config.
     */
    suspend fun fetchFeatureConfig() {
        getFeatureConfigUseCase.get()(FetchPolicy.NETWORK)
            .collect {}
    }

    private fun clearUpdate() {
        updateRequirement = null
    }
}
