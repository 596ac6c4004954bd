/*
 * Stores a received alert in the owner's alert state on the main dispatcher.
 */
package app.flow2

import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlertInfoLambda(
    private val owner: HomeDashboardViewModel
) {

    /**
     * Returns only after the main-thread write finishes.
     */
    suspend operator fun invoke(alertInfo: AlertInfo) {
        withContext(Dispatchers.Main) {
            owner.alertsState.value.setValue(alertInfo)
        }
    }
}
