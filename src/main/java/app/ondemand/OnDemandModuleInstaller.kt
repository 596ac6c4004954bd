package app.ondemand

import com.google.android.gms.tasks.TaskExecutors
import android.content.Context
import android.os.Build
import app.logging.AppLogger
import app.ondemand.result.CancelResult
import app.ondemand.result.CountResult
import app.ondemand.result.InstalledResult
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs one install request as a suspending call. It resumes with InstalledResult, CancelResult, or
 * CountResult carrying the error code.
 */
class OnDemandModuleInstaller {
    suspend fun installModules(
        context: Context,
        request: h1.c_2
    ) : Any =
        suspendCancellableCoroutine { continuation ->
            val splitInstallManager: z3.c_2 = z3.t_2.j(context)

            // Shared with SessionIdCapture and SessionStateListener; it stays 0 until the task
            // reports the id.
            val sessionId = Ref.IntRef()

            // The notNull delegate lets the listeners take the delegate before the listener is
            // assigned. A read before assignment throws IllegalStateException.
            val sessionDelegate = Delegates.notNull<z3.d_2>()
            var listener: z3.d_2 by sessionDelegate
            listener = SessionStateListener(
                sessionId,
                this,
                request,
                splitInstallManager,
                continuation,
                context,
                sessionDelegate
            )

            // The listener is handed to e before the request is passed to d, so it is in place
            // before the session can report anything.
            splitInstallManager.e(listener)
            continuation.invokeOnCancellation {
                splitInstallManager.h(listener)
            }

            val task = splitInstallManager.d(request)
            val mainThread = TaskExecutors.MAIN_THREAD
            // Both task callbacks are posted with TaskExecutors.MAIN_THREAD, the value named mainThread.
            task.d(mainThread, SessionIdCapture(sessionId))
            task.c(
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
     * CountResult(errorCode).
     */
    fun failInstall(
        modules: List<String>?,
        languageList: List<Locale>?,
        splitInstallManager: z3.c_2,
        errorCode: Int,
        listener: z3.d_2,
        continuation: CancellableContinuation<Any>
    ) {
        AppLogger.debug("SplitInstall - App module install failed : errorCode $errorCode")
        // Called first, so no further session updates reach this listener while cleanup runs.
        splitInstallManager.h(listener)
        try {
            // Uninstall the requested modules, or else the requested languages
            if (!modules.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module uninstall due to error")
                splitInstallManager.a(modules).b(ErrorCodeCompleteListener(continuation, errorCode))
            } else if (!languageList.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module language uninstall due to error")
                splitInstallManager.b(languageList).b(ErrorCodeCompleteListener(continuation, errorCode))
            }
        } catch (e: Exception) {
            AppLogger.debug("SplitInstall - App module onError()", e)
            // If starting the cleanup throws, the continuation is resumed directly, so the caller
            // still receives the error code.
            continuation.resumeWith(kotlin.Result.success(CountResult(errorCode)))
        }
    }

    /**
     * Same flow as failInstall but resumes with CancelResult, guarded by isActive in case the
     * caller has already cancelled.
     */
    fun cancelInstall(
        modules: List<String>?,
        languageList: List<Locale>?,
        splitInstallManager: z3.c_2,
        listener: z3.d_2,
        continuation: CancellableContinuation<Any>
    ) {
        AppLogger.debug("SplitInstall - App module install cancelled")
        splitInstallManager.h(listener)
        try {
            // Uninstall the requested modules, or else the requested languages
            if (!modules.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module uninstall due to cancellation")
                splitInstallManager.a(modules).b(CancelCompleteListener(continuation))
            } else if (!languageList.isNullOrEmpty()) {
                AppLogger.debug("SplitInstall - App module language uninstall due to cancellation")
                splitInstallManager.b(languageList).b(CancelCompleteListener(continuation))
            }
        } catch (e: Exception) {
            AppLogger.debug("SplitInstall - App module onCancel()", e)
            if (continuation.isActive) continuation.resumeWith(kotlin.Result.success(CancelResult()))
        }
    }

    fun onInstalled(
        context: Context,
        splitInstallManager: z3.c_2,
        listener: z3.d_2,
        continuation: CancellableContinuation<Any>
    ) {
        AppLogger.info("SplitInstall - App module installed with success")
        splitInstallManager.h(listener)
        // The context step runs only when a_2 reports true and the API level is 26 (O) or higher.
        if (z2.a_2.a(context).a() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLogger.info("SplitInstall - App is InstantApp - updating app context")
            z3.b_2.a(context)
        }

        // Resumed last, after h and any context step have run.
        continuation.resumeWith(kotlin.Result.success(InstalledResult()))
    }

    companion object {

        /** Reads the state listener held by the not-null delegate of [installModules]. */
        @JvmStatic
        fun getListener(sessionDelegate: ReadWriteProperty<Any?, z3.d_2>): z3.d_2 {
            val listener: z3.d_2 by sessionDelegate
            return listener
        }
    }
}
