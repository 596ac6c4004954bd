/*
 * Opens the indoor POI map and installs its on-demand feature module first when the device lacks
 * it. installModule records a screen view and triggers the map index check through the
 * application's Dagger component, then checks the installed modules. An installed module leads
 * straight to navigation. Otherwise an install request is sent: a cancel or failure shows an error
 * dialog, and success restarts the app on a map URI. The companion methods hold the navigation and
 * error handling, so they can be called without an instance.
 */
package app.startup2

import fr.pritadex.myairport.R
import android.app.Activity
import android.content.Context
import android.os.Bundle
import di.DaggerAppComponent
import dialog.ErrorDialog
import app.logging.AppLogger
import app.mapper.IntentHelper
import app.mapper.DomainMapper.Companion.getLongOrNull
import app.mapper.DomainMapper.Companion.showToast
import app.navigation.MapInternalRoute
import app.navigation.NavigationUtils2
import com.google.android.play.core.splitinstall.SplitInstallRequest
import app.ondemand.UseCaseHolder
import app.splitinstall.InstallCanceled
import app.splitinstall.InstallFailed
import app.splitinstall.InstallSucceeded
import app.tracking2.ScreenViewTracker
import app.tracking3.ScreenName
import app.ui.DialogHelper
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplitInstallHelper(
    private val splitInstallManager: UseCaseHolder,
    private val languageManager: ErrorDialog
) {
    suspend fun installModule(context: Context, intent: Bundle?) {
        // The safe cast means a non-MyAirportApplication skips tracking and the index check, while
        // the install flow below still runs.
        val application = context.applicationContext as? MyAirportApplication
        application?.let {
            val analytics: ScreenViewTracker =
                DoubleCheck.lazy((it.appComponent as DaggerAppComponent).sendScreenTrackingUseCaseProvider).get()
            analytics.trackScreenView(ScreenName.MAP_LOADING)
            // The indoor map's package (index.html and its map data) is checked, and downloaded when outdated, first.
            (it.appComponent as DaggerAppComponent).skyViewVersionCheckerProvider.get().checkIndexFile()
        }

        val moduleName = context.getString(R.string.poi_mapper)
        val manager = SplitInstallManagerFactory.create(context)

        // The installed path calls openPoiMap with fromLoader true on the caller's current
        // dispatcher, without switching to Main.
        if (manager.installedModules.contains(moduleName)) {
            AppLogger.info("SplitInstall - module: $moduleName - already installed")
            openPoiMap(context, intent, true)
            return
        }

        AppLogger.verbose("Trying to install app module $moduleName")

        // install request holding only the map module
        val builder = SplitInstallRequest.newBuilder()
        builder.addModule(moduleName)
        val request = builder.build()

        // Each branch moves to Dispatchers.Main before showing dialogs or navigating, since that
        // UI work must run on the main thread.
        when (val result = splitInstallManager.handleOnDemandModuleDownloadUseCase.installModules(context, request)) {
            is InstallCanceled -> {
                AppLogger.warn("SplitInstall - module: $moduleName - Canceled")
                withContext(Dispatchers.Main) {
                    // null selects the fallback message in showErrorDialog.
                    showErrorDialog(context, null)
                }
            }

            is InstallFailed -> {
                AppLogger.debug("SplitInstall - module: $moduleName - Error")
                withContext(Dispatchers.Main) {
                    showErrorDialog(context, result.errorCode)
                }
            }

            is InstallSucceeded -> {
                AppLogger.info("SplitInstall - module: $moduleName - Success")
                withContext(Dispatchers.Main) {
                    // fromLoader false makes openPoiMap restart the app with a map URI instead of
                    // navigating in place.
                    openPoiMap(context, intent, false)
                }
            }
        }
    }

    companion object {

        /**
         * Builds a MapInternalRoute from the bundle extras, and a null bundle gives a route whose
         * fields are all null. poiId is read through getLongOrNull and the other fields as
         * strings. fromLoader true navigates directly; false restarts the app on the URI built
         * from the route.
         */
        fun openPoiMap(context: Context, intent: Bundle?, fromLoader: Boolean) {
            val route = MapInternalRoute(
                intent?.let { getLongOrNull("poiId", it) },
                intent?.getString("poiStart"),
                intent?.getString("poiEnd"),
                intent?.getString("airport"),
                intent?.getString("terminal"),
                intent?.getString("mapName"),
                intent?.getString("zoomOn")
            )

            if (!fromLoader) {
                IntentHelper.restartApp(
                    context,
                    NavigationUtils2.buildUri(route, context)
                )
            } else {
                NavigationUtils2.navigate(route, context)
            }
        }

        /**
         * Codes -15 and -5 share one message, and -7 shares the fallback with null and any
         * unlisted code. Every path ends in an app restart, and on the dialog path the restart
         * waits for the user to confirm.
         */
        fun showErrorDialog(context: Context, errorCode: Int?) {
            // split install error codes mapped to message resources
            val messageRes = when (errorCode) {
                -15 -> 2131821286
                -14 -> 2131821344
                -10 -> 2131821284
                -7 -> 2131821321
                -6 -> 2131821329
                -5 -> 2131821286
                else -> 2131821321
            }
            // A dialog needs a live Activity. A plain Context or a finishing Activity gets a toast
            // and an immediate restart instead.
            if (context is Activity && !context.isFinishing) {
                try {
                    DialogHelper.showConfirmDialog(
                        context, string = messageRes,
                        onConfirm = { IntentHelper.restartApp(context, null) }
                    )
                } catch (ex: Exception) {
                    // If the dialog cannot be shown, the exception is logged and the code falls
                    // back to the same toast and restart as the non-Activity path.
                    AppLogger.logThrowable(ex)
                    showToast(context, messageRes)
                    IntentHelper.restartApp(context, null)
                }
            } else {
                showToast(context, messageRes)
                IntentHelper.restartApp(context, null)
            }
        }
    }

}
