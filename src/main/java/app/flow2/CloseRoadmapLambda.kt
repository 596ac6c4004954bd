package app.flow2

import androidx.activity.p_2
import app.auth.Result2

class CloseRoadmapLambda(
    private val owner: HomeDashboardViewModel,
    private val activity: p_2
) {

    suspend operator fun invoke(result: Result2) {
        // All ids are passed as null, whatever the result holds.
        owner.onTileClicked(
            activity = activity,
            roadmapId = null,
            progressionStepId = null,
            rewardId = null
        )
    }
}
