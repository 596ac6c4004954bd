/*
 * Runs an on-demand module install as a suspending call that resumes with InstallSucceeded,
 * InstallFailed or InstallCanceled. installModules registers a session state listener, starts the
 * install and attaches task callbacks: the success callback records the session id, while the
 * failure callback and the state listener send outcomes to onInstalled, failInstall or
 * cancelInstall. Each of those three unregisters the listener before resuming. The fail and cancel
 * paths first request a deferred uninstall of the requested modules, or else languages, and resume
 * when that task completes.
 */
package app.ondemand

import com.google.android.gms.tasks.TaskExecutors
import android.content.Context
import android.os.Build
import app.logging.AppLogger
import app.splitinstall.InstallCanceled
import app.splitinstall.InstallFailed
import app.splitinstall.InstallSucceeded
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class OnDemandModuleInstaller {
    suspend fun installModules(
        context: Context,
        request: com.google.android.play.core.splitinstall.SplitInstallRequest
    ) : Any =
        suspendCancellableCoroutine { continuation ->
            val splitInstallManager: com.google.android.play.core.splitinstall.SplitInstallManager = com.google.android.play.core.splitinstall.SplitInstallManagerFactory.create(context)

            // Holds the session id. It stays 0 until the startInstall task succeeds, and
            // SessionStateListener ignores updates whose id differs from it.
            val sessionId = Ref.IntRef()

            // The listener must read itself back later, so this delegate is created first. Reading
            // it before the assignment below would throw IllegalStateException.
            val sessionDelegate = Delegates.notNull<com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener>()
            var listener: com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener by sessionDelegate
            listener = SessionStateListener(
                sessionId,
                this,
                request,
                splitInstallManager,
                continuation,
                context,
                sessionDelegate
            )

            // The listener is in place before the session starts; every terminal path, and
            // cancellation of the coroutine, unregisters it.
            splitInstallManager.registerListener(listener)
            continuation.invokeOnCancellation {
                splitInstallManager.unregisterListener(listener)
            }

            val task = splitInstallManager.startInstall(request)
            val mainThread = TaskExecutors.MAIN_THREAD
            // Both task callbacks are posted with TaskExecutors.MAIN_THREAD, the value named mainThread.
            task.addOnSuccessListener(mainThread, SessionIdCapture(sessionId)::invoke)
            // Only the failure listener or the state listener resumes the continuation; nothing in
            // this block does.
            task.addOnFailureListener(
                mainThread,
                InstallFailureListener(
                    installer = this,
                    request = request,
                    splitInstallManager = splitInstallManager,
                    continuation = continuation,
                    sessionDelegate = sessionDelegate
                )
            )
        }

    /**
     * Ends a failed install. After the cleanup task completes, it resumes with
     * InstallFailed(errorCode).
     */
    fun failInstall(
        modules: List<String>?,
        languageList: List<Locale>?,
        splitInstallManager: com.google.android.play.core.splitinstall.SplitInstallManager,
        errorCode: Int,
        listener: com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener,
        continuation: CancellableContinuation<Any>
    ) {
        AppLogger.debug("SplitInstall - App module install failed : errorCode $errorCode")
        // Unregistered first so no further state updates for this session reach
        // SessionStateListener while the uninstall runs.
        splitInstallManager.unregisterListener(listener)
        try {
            // Uninstall the requested modules, or else the requested languages
            if (!modules.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module uninstall due to error")
                splitInstallManager.deferredUninstall(modules).addOnCompleteListener(ErrorCodeCompleteListener(continuation, errorCode))
            } else if (!languageList.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module language uninstall due to error")
                splitInstallManager.deferredLanguageUninstall(languageList).addOnCompleteListener(ErrorCodeCompleteListener(continuation, errorCode))
            }
        } catch (e: Exception) {
            AppLogger.debug("SplitInstall - App module onError()", e)
            // If requesting the uninstall throws, no completion listener is attached, so the
            // continuation is resumed here with the same InstallFailed code.
            continuation.resumeWith(kotlin.Result.success(InstallFailed(errorCode)))
        }
    }

    /**
     * Works like failInstall for a canceled session: it unregisters the listener, requests a
     * deferred uninstall of the modules or else the languages, and resumes with InstallCanceled
     * through CancelCompleteListener.
     */
    fun cancelInstall(
        modules: List<String>?,
        languageList: List<Locale>?,
        splitInstallManager: com.google.android.play.core.splitinstall.SplitInstallManager,
        listener: com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener,
        continuation: CancellableContinuation<Any>
    ) {
        AppLogger.debug("SplitInstall - App module install cancelled")
        splitInstallManager.unregisterListener(listener)
        try {
            // Uninstall the requested modules, or else the requested languages
            if (!modules.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module uninstall due to cancellation")
                splitInstallManager.deferredUninstall(modules).addOnCompleteListener(CancelCompleteListener(continuation))
            } else if (!languageList.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module language uninstall due to cancellation")
                splitInstallManager.deferredLanguageUninstall(languageList).addOnCompleteListener(CancelCompleteListener(continuation))
            }
        } catch (e: Exception) {
            AppLogger.debug("SplitInstall - App module onCancel()", e)
            // Guarded by isActive because the coroutine may already have been cancelled, in which
            // case resuming is skipped.
            if (continuation.isActive) continuation.resumeWith(kotlin.Result.success(InstallCanceled()))
        }
    }

    /**
     * Success path shared by the INSTALLED status and a confirmed dialog. It resumes immediately,
     * with no task to wait for.
     */
    fun onInstalled(
        context: Context,
        splitInstallManager: com.google.android.play.core.splitinstall.SplitInstallManager,
        listener: com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener,
        continuation: CancellableContinuation<Any>
    ) {
        AppLogger.info("SplitInstall - App module installed with success")
        splitInstallManager.unregisterListener(listener)
        // Only an instant app on Android O (API 26) or later calls
        // SplitInstallHelper.updateAppInfo; other apps skip this step.
        if (com.google.android.gms.common.wrappers.Wrappers.packageManager(context).isCallerInstantApp() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLogger.info("SplitInstall - App is InstantApp - updating app context")
            com.google.android.play.core.splitinstall.SplitInstallHelper.updateAppInfo(context)
        }

        continuation.resumeWith(kotlin.Result.success(InstallSucceeded()))
    }

    companion object {

        /** Reads the state listener held by the not-null delegate of [installModules]. */
        @JvmStatic
        fun getListener(sessionDelegate: ReadWriteProperty<Any?, com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener>): com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener {
            // A local delegated val reads the delegate's current value and throws
            // IllegalStateException if no listener has been assigned yet.
            val listener: com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener by sessionDelegate
            return listener
        }
    }
}
