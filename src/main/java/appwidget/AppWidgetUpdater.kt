/*
 * Refreshes every placed instance of a widget provider at once. It broadcasts the standard update
 * action with all current widget ids and optional extras, and logs any exception instead of
 * throwing it.
 */
package appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.logging.AppLogger

class AppWidgetUpdater(private val context: Context) {

    fun update(appWidgetClass: Class<*>, extras: Map<String, Any>?) {
        AppLogger.info("Update widget : ${appWidgetClass.simpleName}")
        try {
            val intent = Intent(context, appWidgetClass).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetComponent = ComponentName(context, appWidgetClass)
                // If no instance of the widget is placed, this is an empty array and the broadcast
                // is still sent.
                val appWidgetIds = appWidgetManager.getAppWidgetIds(appWidgetComponent)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                if (extras != null) {
                    val pairs = extras.map { it.key to it.value }.toTypedArray()
                    putExtras(bundleOf(*pairs))
                }
            }
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
