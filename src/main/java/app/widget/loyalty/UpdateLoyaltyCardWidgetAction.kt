/*
 * Final step of the success path: passes the prepared LoyaltyCardModel and widget ids to the
 * static updateLoyaltyWidgets, the same entry the error action calls with null.
 */
package app.widget.loyalty

import android.appwidget.AppWidgetManager
import android.content.Context
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import kotlinx.coroutines.CoroutineScope
import loyalty.LoyaltyCardModel

class UpdateLoyaltyCardWidgetAction(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray,
    private val cardData: LoyaltyCardModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Runs on Main when reached through RenderLoyaltyCardWidgetAction, which wraps this call
        // in withContext(Dispatchers.Main).
        LoyaltyCardAppWidgetProvider.updateLoyaltyWidgets(
            this.provider,
            this.context,
            this.appWidgetManager,
            this.appWidgetIds,
            this.cardData
        )
    }
}
