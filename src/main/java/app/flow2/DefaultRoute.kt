package app.flow2

import androidx.activity.ComponentActivity
import app.navigation.NavigationUtils2
import app.navigation.RoadmapDetailsRoute
import kotlinx.coroutines.CoroutineScope

/**
 * A roadmap id handed to the home screen opens that roadmap's detail.
 */
class DefaultRoute(
    private val viewModel: HomeDashboardViewModel,
    private val activity: ComponentActivity,
    private val roadmapId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NavigationUtils2.navigate(RoadmapDetailsRoute(roadmapId, null, 2), activity)
    }
}
