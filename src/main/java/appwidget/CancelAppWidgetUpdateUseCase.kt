package appwidget

import android.content.Context
import androidx.work.WorkManager
import logging.Logger

class CancelAppWidgetUpdateUseCase(private val context: Context) {

    suspend fun cancelUpdate(appWidgetClass: Class<*>) {
        Logger.info("Cancel scheduling widget update : ${appWidgetClass.simpleName}")
        // Removes every job tagged with this class's simple name, the same tag the scheduler adds.
        WorkManager
            .getInstance(context)
            .cancelAllWorkByTag(appWidgetClass.simpleName)
    }
}
