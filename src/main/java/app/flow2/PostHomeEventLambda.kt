/*
 * Sets the owner's roadmap state to a new loading event each time it is invoked.
 */
package app.flow2

import kotlinx.coroutines.CoroutineScope
import displaymode.LoadingEvent

class PostHomeEventLambda(
    private val owner: HomeDashboardViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.roadmapState.value.setValue(LoadingEvent())
    }
}
