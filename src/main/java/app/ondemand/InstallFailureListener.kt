package app.ondemand

import app.logging.AppLogger
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CancellableContinuation

class InstallFailureListener(
    private val installer: OnDemandModuleInstaller,
    private val request: h1.c_2,
    private val splitInstallManager: z3.c_2,
    private val continuation: CancellableContinuation<Any>,
    private val sessionDelegate: ReadWriteProperty<Any?, z3.d_2>
) : M2.g_2 {
    /**
     * A z3.a_2 exception supplies its own error code from s.s. Any other exception is mapped to
     * -100. Both paths end through failInstall.
     */
    override fun c(exception: Exception) {
        AppLogger.debug("App module install failure", exception)
        if (exception is z3.a_2) {
            // Reading the delegate cannot throw here, because installModules assigns the listener
            // before the request is passed to d.
            installer.failInstall(
                modules = request.t as List<String>?,
                languageList = request.u as List<Locale>?,
                splitInstallManager = splitInstallManager,
                errorCode = exception.s.s,
                listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                continuation = continuation
            )
        } else {
            installer.failInstall(
                modules = request.t as List<String>?,
                languageList = request.u as List<Locale>?,
                splitInstallManager = splitInstallManager,
                errorCode = -100,
                listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                continuation = continuation
            )
        }
    }
}
