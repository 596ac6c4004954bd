package app.ondemand

import android.content.Context
import androidx.activity.ComponentActivity
import app.callbacks.ResultCallback
import app.logging.AppLogger
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CancellableContinuation

/**
 * Handles session state updates and resumes the install continuation on terminal states.
 */
class SessionStateListener(
    private val sessionId: Ref.IntRef,
    private val installer: OnDemandModuleInstaller,
    private val request: h1.c_2,
    private val splitInstallManager: z3.c_2,
    private val continuation: CancellableContinuation<Any>,
    private val context: Context,
    private val sessionDelegate: ReadWriteProperty<Any?, z3.d_2>
) : z3.d_2 {
    override fun a(state: z3.e_2) {
        // Updates whose id differs from the id captured by SessionIdCapture are ignored. The
        // IntRef holds 0 until that capture runs.
        if (state.a == sessionId.element) {
            // Only states 7, 6, 5 and 8 lead to resuming the continuation. The other states only
            // log and leave it suspended for a later update.
            when (state.b) {
                7 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.CANCELED")
                    installer.cancelInstall(
                        modules = request.t as List<String>?,
                        languageList = request.u as List<Locale>?,
                        splitInstallManager = splitInstallManager,
                        listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                        continuation = continuation
                    )
                }

                // Transitional state, so it only logs. A later CANCELED update ends the install.
                9 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.CANCELING")
                }

                3 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.DOWNLOADED - ${state.d} downloaded bytes / ${state.e} total bytes")
                }

                6 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.FAILED")
                    AppLogger.debug("App module install SplitInstallSessionStatus FAILED : error code ${state.c}")
                    installer.failInstall(
                        modules = request.t as List<String>?,
                        languageList = request.u as List<Locale>?,
                        splitInstallManager = splitInstallManager,
                        errorCode = state.c,
                        listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                        continuation = continuation
                    )
                }

                5 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.INSTALLED")
                    installer.onInstalled(
                        context = context,
                        splitInstallManager = splitInstallManager,
                        listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                        continuation = continuation
                    )
                }

                4 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.INSTALLING")
                }

                1 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.PENDING")
                }

                8 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION")
                    // Read once so that the result callback and the failure path below use the
                    // same listener.
                    val listener = OnDemandModuleInstaller.getListener(sessionDelegate)
                    AppLogger.warn("SplitInstall - App module install require confirmation")
                    // Registering for a result needs the context's activityResultRegistry. Any
                    // other context cancels the install, because the confirmation cannot be shown.
                    if (context is ComponentActivity) {
                        // Filled after registration, so the callback can reach the launcher it was
                        // registered with.
                        val intentSenderLauncher = Ref.ObjectRef<c.d_2<*>?>()
                        intentSenderLauncher.element = context.activityResultRegistry.d(
                            "onDemandModuleConfirmationKey",
                            d.e_2(),
                            ConfirmationResultCallback(
                                intentSenderLauncher = intentSenderLauncher,
                                installer = installer,
                                context = context,
                                splitInstallManager = splitInstallManager,
                                listener = listener,
                                continuation = continuation,
                                request = request
                            )
                        )

                        // If f throws, b is called on the launcher and the install fails with
                        // error code -100. The confirmation callback will then not run for this
                        // attempt.
                        try {
                            AppLogger.warn("SplitInstall - App module install require confirmation - starting")
                            // 666 is the request code of the confirmation dialog
                            splitInstallManager.f(
                                state,
                                ResultCallback(intentSenderLauncher, 22),
                                666
                            )
                        } catch (e: Exception) {
                            AppLogger.debug("SplitInstall - App module onUserConfirmationNeeded()", e)
                            intentSenderLauncher.element?.b()
                            installer.failInstall(
                                modules = request.t as List<String>?,
                                languageList = request.u as List<Locale>?,
                                splitInstallManager = splitInstallManager,
                                errorCode = -100,
                                listener = listener,
                                continuation = continuation
                            )
                        }
                    } else {
                        AppLogger.warn("SplitInstall - App module install require confirmation but request was not launched by an activity")
                        installer.cancelInstall(
                            modules = request.t as List<String>?,
                            languageList = request.u as List<Locale>?,
                            splitInstallManager = splitInstallManager,
                            listener = listener,
                            continuation = continuation
                        )
                    }
                }

                // Only logged; the continuation stays suspended until a later state arrives.
                0 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.UNKNOWN")
                    AppLogger.debug("App module install SplitInstallSessionStatus UNKNOWN : error code ${state.c}")
                }
            }
        }
    }
}
