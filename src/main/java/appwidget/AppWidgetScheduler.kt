/*
 * Schedules a repeating background refresh for one widget class. It first cancels any job tagged
 * with the class's simple name, then enqueues a new periodic job whose input names the provider
 * class and carries any extras.
 */
package appwidget

import android.content.Context
import androidx.work.Data
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import fr.pritadex.myairport.appwidget.interactor.UpdateAppWidgetWorker
import java.time.Duration
import app.logging.AppLogger

class AppWidgetScheduler(private val context: Context, private val cancelAppWidgetUpdateUseCase: CancelAppWidgetUpdateUseCase) {

    suspend fun schedule(
        appWidgetClass: Class<*>,
        extras: Map<String, Any>?,
        repeatInterval: Duration,
        startDelay: Duration
    ) {
        // Cancelling first keeps a single repeating job per simple name; otherwise each call would
        // add another one.
        cancelAppWidgetUpdateUseCase.cancelUpdate(appWidgetClass)
        AppLogger.info("Scheduling widget update : ${appWidgetClass.simpleName}")
        // Extras are put after the class name, so an extra under the same key replaces it.
        val workData = Data
            .Builder()
            .putString("AppWidgetProviderClassName", appWidgetClass.name)
            .apply {
                if (extras != null) {
                    putAll(extras)
                }
            }
            .build()
        val updateAppWidgetRequest = PeriodicWorkRequestBuilder<UpdateAppWidgetWorker>(
            repeatInterval
        )
            .setInputData(workData)
            .setInitialDelay(startDelay)
            .addTag(appWidgetClass.simpleName)
            .build()
        WorkManager.getInstance(context).enqueue(updateAppWidgetRequest)
    }
}
