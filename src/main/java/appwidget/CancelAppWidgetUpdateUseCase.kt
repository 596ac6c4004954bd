/*
 * Cancels all WorkManager jobs tagged with a widget class's simple name, which is the tag the
 * scheduler gives them.
 */
package appwidget

import android.content.Context
import androidx.work.WorkManager
import app.logging.AppLogger

class CancelAppWidgetUpdateUseCase(private val context: Context) {

    suspend fun cancelUpdate(appWidgetClass: Class<*>) {
        AppLogger.info("Cancel scheduling widget update : ${appWidgetClass.simpleName}")
        WorkManager
            .getInstance(context)
            .cancelAllWorkByTag(appWidgetClass.simpleName)
    }
}
