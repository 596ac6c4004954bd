package app.widget.loyalty

import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class LoyaltyCardDependencyFactory(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val kind: Int
) {
    /**
     * kind 0 gives the background SupervisorJob, and any other value gives a new CoroutineScope built on
     * Dispatchers.Default.
     */
    operator fun invoke(): Any = when (kind) {
        0 -> SupervisorJob()
        else -> CoroutineScope(Dispatchers.Default + provider.backgroundScope.value)
    }
}
