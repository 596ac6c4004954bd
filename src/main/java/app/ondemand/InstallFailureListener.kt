/*
 * Handles failure of the startInstall task itself, as opposed to a session that later reports the
 * FAILED status. It picks an error code from the exception type and hands cleanup to the
 * installer's failInstall. The state listener it passes on is read back through the shared
 * not-null delegate, so the instance registered in installModules is the one that gets
 * unregistered.
 */
package app.ondemand

import app.logging.AppLogger
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CancellableContinuation

class InstallFailureListener(
    private val installer: OnDemandModuleInstaller,
    private val request: com.google.android.play.core.splitinstall.SplitInstallRequest,
    private val splitInstallManager: com.google.android.play.core.splitinstall.SplitInstallManager,
    private val continuation: CancellableContinuation<Any>,
    private val sessionDelegate: ReadWriteProperty<Any?, com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener>
) : com.google.android.gms.tasks.OnFailureListener {
    /**
     * A com.google.android.play.core.splitinstall.SplitInstallException exception supplies its own error code from s.s. Any other exception is mapped to
     * -100. Both paths end through failInstall.
     */
    override fun onFailure(exception: Exception) {
        AppLogger.debug("App module install failure", exception)
        // The exception's errorCode is passed through unchanged as the InstallFailed code.
        if (exception is com.google.android.play.core.splitinstall.SplitInstallException) {
            installer.failInstall(
                modules = request.moduleNames as List<String>?,
                languageList = request.languages as List<Locale>?,
                splitInstallManager = splitInstallManager,
                errorCode = exception.errorCode,
                listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                continuation = continuation
            )
        } else {
            // Any other exception type reports -100, so callers still receive an InstallFailed
            // result after cleanup.
            installer.failInstall(
                modules = request.moduleNames as List<String>?,
                languageList = request.languages as List<Locale>?,
                splitInstallManager = splitInstallManager,
                errorCode = -100,
                listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                continuation = continuation
            )
        }
    }
}
