/*
 * Handles the result of the user confirmation dialog shown for an install that needs approval. It
 * first unregisters its own launcher. It then sends RESULT_OK to the installer's success path and
 * any other result code to its cancel path, which uninstalls the requested modules or languages
 * before resuming with InstallCanceled.
 */
package app.ondemand

import android.content.Context
import app.logging.AppLogger
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class ConfirmationResultCallback(
    private val intentSenderLauncher: Ref.ObjectRef<androidx.activity.result.ActivityResultLauncher<*>?>,
    private val installer: OnDemandModuleInstaller,
    private val context: Context,
    private val splitInstallManager: com.google.android.play.core.splitinstall.SplitInstallManager,
    private val listener: com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener,
    private val continuation: CancellableContinuation<Any>,
    private val request: com.google.android.play.core.splitinstall.SplitInstallRequest
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        // The launcher is registered once per confirmation attempt, so it is released here before
        // either outcome is handled.
        intentSenderLauncher.element?.unregister()
        // Only RESULT_OK counts as confirmed; RESULT_CANCELED or any other code goes to
        // cancelInstall.
        val confirmed = result.resultCode == android.app.Activity.RESULT_OK
        if (confirmed) {
            AppLogger.info("SplitInstall - App module install with user confirmation successful")
            installer.onInstalled(
                context = context,
                splitInstallManager = splitInstallManager,
                listener = listener,
                continuation = continuation
            )
        } else {
            AppLogger.warn("SplitInstall - App module install with user confirmation canceled")
            installer.cancelInstall(
                modules = request.moduleNames as List<String>?,
                languageList = request.languages as List<Locale>?,
                splitInstallManager = splitInstallManager,
                listener = listener,
                continuation = continuation
            )
        }
    }
}
