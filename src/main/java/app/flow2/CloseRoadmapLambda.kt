/*
 * Reports a tile click to the owner with the roadmap, step and reward ids all null, whatever
 * result arrives.
 */
package app.flow2

import androidx.activity.ComponentActivity
import app.auth.Result2

class CloseRoadmapLambda(
    private val owner: HomeDashboardViewModel,
    private val activity: ComponentActivity
) {

    suspend operator fun invoke(result: Result2<*>) {
        owner.onTileClicked(
            activity = activity,
            roadmapId = null,
            progressionStepId = null,
            rewardId = null
        )
    }
}
