/*
 * Calls the provider's static updateLoyaltyWidgets for the given widget ids with null in place of
 * a card model, which is how a load that did not return Success is shown.
 */
package app.widget.loyalty

import android.appwidget.AppWidgetManager
import android.content.Context
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import app.auth.Result2

class ShowLoyaltyCardWidgetErrorAction(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray
) {
    suspend operator fun invoke(result: Result2<*>) {
        LoyaltyCardAppWidgetProvider.updateLoyaltyWidgets(
            this.provider,
            this.context,
            this.appWidgetManager,
            this.appWidgetIds,
            null
        )
    }
}
