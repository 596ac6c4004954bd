/*
 * Records a screen view named WIDGET_LOYALTY_CARD through the provider's tracking use case, which
 * is fetched with get() on each call.
 */
package app.widget.loyalty

import app.tracking3.ScreenName
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import kotlinx.coroutines.CoroutineScope

class TrackLoyaltyCardScreenAction(
    private val provider: LoyaltyCardAppWidgetProvider
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        provider.sendScreenTrackingUseCase.get().trackScreenView(ScreenName.WIDGET_LOYALTY_CARD)
    }
}
