package app.flow2

import app.auth.Result2
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * An alert shows on the home screen; any other result (no alert, an error) hides it.
 */
class AlertInfoCollector(
    private val owner: HomeDashboardViewModel
) : FlowCollector<Result2<AlertInfo>> {
    override suspend fun emit(value: Result2<AlertInfo>) {
        if (value is Success) AlertInfoLambda(owner)(value.data) else ClearAlertCoroutine(owner)(value)
    }
}
