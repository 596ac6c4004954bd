package app.ondemand

import android.content.Context
import app.logging.AppLogger
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * Handles the confirmation activity result. The launcher sits in a Ref because it is only assigned
 * after registration returns.
 */
class ConfirmationResultCallback(
    private val intentSenderLauncher: Ref.ObjectRef<c.d_2<*>?>,
    private val installer: OnDemandModuleInstaller,
    private val context: Context,
    private val splitInstallManager: z3.c_2,
    private val listener: z3.d_2,
    private val continuation: CancellableContinuation<Any>,
    private val request: h1.c_2
) : c.c_2<c.b_2> {
    override fun a(result: c.b_2) {
        // The element may still be null, hence the safe call.
        intentSenderLauncher.element?.b()
        // Any result code other than RESULT_OK takes the cancel path, which uninstalls the
        // requested modules or languages.
        val confirmed = result.s == android.app.Activity.RESULT_OK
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
                modules = request.t as List<String>?,
                languageList = request.u as List<Locale>?,
                splitInstallManager = splitInstallManager,
                listener = listener,
                continuation = continuation
            )
        }
    }
}
