/*
 * Switches to the main dispatcher and delegates to UpdateLoyaltyCardWidgetAction with the same
 * provider, context, manager, widget ids and card model, passing the main-thread scope as its
 * argument.
 */
package app.widget.loyalty

import android.appwidget.AppWidgetManager
import android.content.Context
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loyalty.LoyaltyCardModel

class RenderLoyaltyCardWidgetAction(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray,
    private val cardData: LoyaltyCardModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // withContext suspends until the block completes, so the caller resumes only after the
        // update action returns.
        withContext(Dispatchers.Main) {
            UpdateLoyaltyCardWidgetAction(
                provider,
                context,
                appWidgetManager,
                appWidgetIds,
                cardData
            ).invoke(this)
        }
    }
}
