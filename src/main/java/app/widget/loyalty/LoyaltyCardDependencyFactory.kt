package app.widget.loyalty

import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LoyaltyCardDependencyFactory(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val kind: Int
) {
    /**
     * kind 0 gives a LoyaltyCardLoader, and any other value gives a new CoroutineScope built on
     * Dispatchers.Default.
     */
    operator fun invoke(): Any = when (kind) {
        0 -> LoyaltyCardLoader(provider)
        else -> CoroutineScope(Dispatchers.Default + provider.backgroundScope)
    }
}
