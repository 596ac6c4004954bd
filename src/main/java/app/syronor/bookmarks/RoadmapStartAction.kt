package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoadmapStartAction(
    private val roadmapViewModel: RoadmapPoiViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs BookingRoute on the Default dispatcher, off the caller's thread.
        withContext(Dispatchers.Default) {
            val action = BookingRoute(roadmapViewModel)
            action.invoke(this)
        }
    }
}
