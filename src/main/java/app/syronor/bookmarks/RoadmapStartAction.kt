package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoadmapStartAction(
    private val roadmapViewModel: RoadmapPoiViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Resolves the title on the Default dispatcher, off the caller's thread, then loads the first page from the
        // caller's (main) thread, as the refresh writes its live data there.
        withContext(Dispatchers.Default) {
            val action = ResolveTitleLambda(roadmapViewModel)
            action.invoke(this)
        }
        RoadmapRefreshAction(roadmapViewModel)(scope)
    }
}
