/*
 * Forwards a roadmap to the owner as a tile click carrying only the roadmap's id, with the step
 * and reward ids left null.
 */
package app.flow2

import androidx.activity.ComponentActivity
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

class OpenRoadmapLambda(
    private val owner: HomeDashboardViewModel,
    private val activity: ComponentActivity
) {

    suspend operator fun invoke(roadmap: Roadmap) {
        val id = roadmap.id
        owner.onTileClicked(
            activity = activity,
            roadmapId = id,
            progressionStepId = null,
            rewardId = null
        )
    }
}
