package app.flow2

import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearAlertCoroutine(
    private val owner: HomeDashboardViewModel
) {

    suspend operator fun invoke(result: Result2) {
        withContext(Dispatchers.Main) {
            // Hands null to alertsState on the main dispatcher, whatever the result value.
            owner.alertsState.value.setValue(null)
        }
    }
}
