package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the title string resource to the [RoadmapPoiViewModel].
 *
 * @param viewModel the owning [RoadmapPoiViewModel].
 * @param titleRes the resolved string resource id to publish.
 */
class PublishTitleLambda(
    private val viewModel: RoadmapPoiViewModel,
    private val titleRes: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Uses setValue, so this must run on the main thread, as ResolveTitleLambda arranges.
        viewModel.roadmapPois.value = titleRes
    }
}
