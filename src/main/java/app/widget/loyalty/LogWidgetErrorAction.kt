/*
 * Sends the held Throwable to AppLogger.error when invoked and does nothing else, so the call has
 * no effect on the widgets.
 */
package app.widget.loyalty

import app.logging.AppLogger
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import kotlinx.coroutines.CoroutineScope

class LogWidgetErrorAction(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val error: Throwable
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        AppLogger.error(error)
    }
}
