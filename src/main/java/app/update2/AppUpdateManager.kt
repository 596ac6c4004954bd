/*
 * Starts in-app update checks and flows. requestUpdateInfo posts a request to the service client's
 * handler and returns a task that the posted work completes; with no client, it returns an already
 * failed task carrying install error -9. startResolution launches the update's intent sender
 * through an activity result launcher, at most once per AppUpdateInfo.
 */
package app.update2

import M2.Task
import M2.TaskCompletionSource
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.navigation2.ActivityResultLauncher
import app.navigation2.IntentSenderRequest
import u3.UpdateServiceClient
import v3.InstallException
import w2.BundleFactory

class AppUpdateManager(
    @JvmField val appUpdateService: AppUpdateService,
    @JvmField val listener: BackPressedCallback,
    @JvmField val context: Context
) {

    init {
        Handler(Looper.getMainLooper())
    }

    fun requestUpdateInfo(): Task<Any> {
        val packageName = context.getPackageName()
        val appUpdateService1 = this.appUpdateService
        val service: UpdateServiceClient? = appUpdateService1.client
        // With no client, error -9 is logged and returned as a failed task, not thrown.
        if (service == null) {
            AppUpdateService.LOGGER.error("onError(%d)", -9)
            return BundleFactory.forException(InstallException(-9))
        }
        AppUpdateService.LOGGER.info("requestUpdateInfo(%s)", packageName)
        val taskCompletionSource = TaskCompletionSource<Any>()
        // Two runnables share one completion source: the first carries the service and package
        // name, and the second wraps it with the client and is the one posted.
        val runnable = UpdateInfoRunnable(appUpdateService1, taskCompletionSource, packageName, taskCompletionSource)
        val postedRunnable = UpdateInfoRunnable(service, taskCompletionSource, taskCompletionSource, runnable, 2)
        service.handler.post(postedRunnable)
        return taskCompletionSource.task
    }

    companion object {
        @JvmStatic
        fun startResolution(
            appUpdateInfo: AppUpdateInfo?,
            launcher: ActivityResultLauncher<IntentSenderRequest>?,
            options: AppUpdateOptions?
        ) {
            // It returns without effect if either argument is null, no pending intent exists for
            // these options, or this info object already started a flow.
            if (appUpdateInfo == null || launcher == null || appUpdateInfo.pendingIntentFor(options) == null || appUpdateInfo.updateFlowStarted) {
                return
            }
            // The flag is set before launching, so a repeat call with the same info object returns
            // early.
            appUpdateInfo.updateFlowStarted = true
            launcher.launch(IntentSenderRequest(appUpdateInfo.pendingIntentFor(options)!!.getIntentSender(), null, 0, 0), null)
        }
    }
}
