/*
 * Loads the loyalty card through the provider's use case and branches on the result: a Success
 * sends its data to BuildLoyaltyCardDataAction, which draws the card, while every other result
 * goes to ShowLoyaltyCardWidgetErrorAction, which redraws the widgets without card data.
 */
package app.widget.loyalty

import android.appwidget.AppWidgetManager
import android.content.Context
import app.auth.Success
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import kotlinx.coroutines.CoroutineScope

class LoadLoyaltyCardWidgetAction(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val getLoyaltyCardUseCase = provider.getLoyaltyCardUseCase
        val result = getLoyaltyCardUseCase.execute()
        // Only Success carries data, so any other subtype of the result falls to the error branch.
        when (result) {
            is Success -> {
                BuildLoyaltyCardDataAction(
                    provider,
                    context,
                    appWidgetManager,
                    appWidgetIds
                ).invoke(result.data)
            }
            else -> {
                ShowLoyaltyCardWidgetErrorAction(
                    provider,
                    context,
                    appWidgetManager,
                    appWidgetIds
                ).invoke(result)
            }
        }
    }
}
