package app.navigation

import android.os.Bundle
import androidx.lifecycle.withResumed

class NavigateWhenResumedCoroutine(
    val navController: androidx.navigation.fragment.NavHostFragment,
    val destinationId: Int,
    val args: Bundle?,
    val navOptions: AnimationType
) {
    /**
     * Runs at once if the lifecycle is already resumed. If it is destroyed first, the call throws
     * instead of navigating.
     */
    suspend operator fun invoke() {
        // Pops back to the destination and opens it again once the lifecycle is resumed
        navController.lifecycle.withResumed(
            NavigateActionLambda(navController, destinationId, args, navOptions)
        )
    }
}
