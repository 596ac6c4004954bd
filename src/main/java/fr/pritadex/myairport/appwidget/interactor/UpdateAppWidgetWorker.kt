/*
 * WorkManager job that refreshes app widgets: it resolves the provider class named in its input
 * data by reflection and passes the whole input map to AppWidgetUpdater.
 */
package fr.pritadex.myairport.appwidget.interactor

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import appwidget.AppWidgetUpdater

class UpdateAppWidgetWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        return inputData.getString("AppWidgetProviderClassName")?.let { className ->
            try {
                val providerClass = Class.forName(className)

                AppWidgetUpdater(context).update(
                    providerClass,
                    inputData.keyValueMap // map of <String,Object>
                )
                Result.success()
            } catch (e: Exception) {
                // Any exception, including an unknown class name thrown by Class.forName, ends the
                // job as failed rather than retried.
                Result.failure()
            }
        } ?: run {
            Result.failure()
        }
    }
}
