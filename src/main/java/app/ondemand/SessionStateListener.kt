/*
 * Reacts to split install session updates for one install request and decides how the suspended
 * install ends. Only updates for the session id captured from the startInstall task are handled.
 * The statuses logged as CANCELED, FAILED and INSTALLED go to the installer's cancel, fail and
 * success paths, while progress statuses are only logged. REQUIRES_USER_CONFIRMATION registers a
 * one-off activity result launcher, starts the confirmation dialog through it and leaves the
 * outcome to ConfirmationResultCallback. The listener passed on is read back from the shared
 * delegate, which holds this same instance.
 */
package app.ondemand

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.logging.AppLogger
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CancellableContinuation

class SessionStateListener(
    private val sessionId: Ref.IntRef,
    private val installer: OnDemandModuleInstaller,
    private val request: com.google.android.play.core.splitinstall.SplitInstallRequest,
    private val splitInstallManager: com.google.android.play.core.splitinstall.SplitInstallManager,
    private val continuation: CancellableContinuation<Any>,
    private val context: Context,
    private val sessionDelegate: ReadWriteProperty<Any?, com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener>
) : com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener {
    override fun onStateUpdate(state: com.google.android.play.core.splitinstall.SplitInstallSessionState) {
        // Updates from other sessions on the same SplitInstallManager are ignored; the id comes
        // from SessionIdCapture once startInstall succeeds.
        if (state.sessionId() == sessionId.element) {
            when (state.status()) {
                // CANCELED: the installer unregisters this listener, requests a deferred uninstall
                // and resumes with InstallCanceled when that completes.
                7 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.CANCELED")
                    installer.cancelInstall(
                        modules = request.moduleNames as List<String>?,
                        languageList = request.languages as List<Locale>?,
                        splitInstallManager = splitInstallManager,
                        listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                        continuation = continuation
                    )
                }

                // CANCELING only logs, and the continuation stays suspended.
                9 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.CANCELING")
                }

                3 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.DOWNLOADED - ${state.bytesDownloaded()} downloaded bytes / ${state.totalBytesToDownload()} total bytes")
                }

                // FAILED: the session's own error code becomes the InstallFailed code after the
                // deferred uninstall completes.
                6 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.FAILED")
                    AppLogger.debug("App module install SplitInstallSessionStatus FAILED : error code ${state.errorCode()}")
                    installer.failInstall(
                        modules = request.moduleNames as List<String>?,
                        languageList = request.languages as List<Locale>?,
                        splitInstallManager = splitInstallManager,
                        errorCode = state.errorCode(),
                        listener = OnDemandModuleInstaller.getListener(sessionDelegate),
                        continuation = continuation
                    )
                }

                // INSTALLED: unregisters this listener and resumes right away with
                // InstallSucceeded.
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

                // REQUIRES_USER_CONFIRMATION: the listener stays registered while the dialog is
                // shown and is unregistered by whichever path ends the install.
                8 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION")
                    val listener = OnDemandModuleInstaller.getListener(sessionDelegate)
                    AppLogger.warn("SplitInstall - App module install require confirmation")
                    // An activity result launcher needs a ComponentActivity's registry, so any
                    // other Context cannot show the dialog.
                    if (context is ComponentActivity) {
                        // A mutable holder lets ConfirmationResultCallback, which is created
                        // inside the register call, unregister the launcher that register returns.
                        val intentSenderLauncher = Ref.ObjectRef<androidx.activity.result.ActivityResultLauncher<*>?>()
                        // Registering directly on the registry with a key is not tied to the
                        // activity lifecycle, so the launcher must be unregistered by hand; both
                        // the callback and the catch below do that.
                        intentSenderLauncher.element = context.activityResultRegistry.register(
                            "onDemandModuleConfirmationKey",
                            androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(),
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

                        // If startConfirmationDialogForResult throws, the launcher is unregistered and the install fails with
                        // error code -100. The confirmation callback will then not run for this
                        // attempt.
                        try {
                            // The lambda below acts as the IntentSender starter: it wraps the
                            // sender, fill-in intent and flags in an IntentSenderRequest and
                            // launches it through the registered launcher, so the result reaches
                            // ConfirmationResultCallback.
                            AppLogger.warn("SplitInstall - App module install require confirmation - starting")
                            // 666 is the request code of the confirmation dialog
                            splitInstallManager.startConfirmationDialogForResult(
                                state,
                                { sender, _, fillIn, flagsMask, flagsValues, _, _ ->
                                    @Suppress("UNCHECKED_CAST")
                                    (intentSenderLauncher.element as ActivityResultLauncher<IntentSenderRequest>?)?.launch(
                                        IntentSenderRequest.Builder(sender).setFillInIntent(fillIn).setFlags(flagsValues, flagsMask).build()
                                    )
                                },
                                666
                            )
                        } catch (e: Exception) {
                            AppLogger.debug("SplitInstall - App module onUserConfirmationNeeded()", e)
                            intentSenderLauncher.element?.unregister()
                            // -100 is the same code InstallFailureListener uses for exceptions
                            // that carry no split install error code.
                            installer.failInstall(
                                modules = request.moduleNames as List<String>?,
                                languageList = request.languages as List<Locale>?,
                                splitInstallManager = splitInstallManager,
                                errorCode = -100,
                                listener = listener,
                                continuation = continuation
                            )
                        }
                    } else {
                        // Without an activity no confirmation can be shown, so the request is
                        // treated as canceled and the requested modules or languages are
                        // uninstalled.
                        AppLogger.warn("SplitInstall - App module install require confirmation but request was not launched by an activity")
                        installer.cancelInstall(
                            modules = request.moduleNames as List<String>?,
                            languageList = request.languages as List<Locale>?,
                            splitInstallManager = splitInstallManager,
                            listener = listener,
                            continuation = continuation
                        )
                    }
                }

                // UNKNOWN only logs the error code. Like every status without a branch, such as 2,
                // it leaves the continuation suspended.
                0 -> {
                    AppLogger.info("SplitInstall - SplitInstallSessionStatus.UNKNOWN")
                    AppLogger.debug("App module install SplitInstallSessionStatus UNKNOWN : error code ${state.errorCode()}")
                }
            }
        }
    }
}
