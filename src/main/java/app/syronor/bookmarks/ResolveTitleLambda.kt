package app.syronor.bookmarks

import app.syronor.bookmarks.model.PoiItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Picks the title resource from the categories of the current roadmap state and publishes
 * it on the main dispatcher through [PublishTitleLambda].
 *
 * @param viewModel the owning [RoadmapPoiViewModel].
 */
class ResolveTitleLambda(private val viewModel: RoadmapPoiViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing is published while the roadmap state is null.
        viewModel.getRoadmapState().value?.also { roadmap ->
            // String resource of the first matching category, with a default one
            val title = when {
                // The order matters: a roadmap holding both SHOPS and RESTAURANTS gets the SHOPS
                // title. The last branch applies when none of the three categories is present.
                roadmap.categories.contains(PoiItemModel.SHOPS) -> 2131822336
                roadmap.categories.contains(PoiItemModel.RESTAURANTS) -> 2131822334
                roadmap.categories.contains(PoiItemModel.SERVICES) -> 2131822335
                else -> 2131821257
            }
            withContext(Dispatchers.Main, {
                PublishTitleLambda(viewModel, title).invoke(this)
            })
        }
    }
}
