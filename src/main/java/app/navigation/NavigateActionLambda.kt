/*
 * Pops the hosted NavController back to a destination, that destination included, then navigates
 * to it again with the given arguments and animation options.
 */
package app.navigation

import android.os.Bundle
import app.navigation.animationOptions

class NavigateActionLambda(
    val navController: androidx.navigation.fragment.NavHostFragment,
    val destinationId: Int,
    val args: Bundle?,
    val navOptions: AnimationType
) : Function0<Unit> {
    override fun invoke() {
        // The inclusive pop removes the old copy first, so the navigate leaves one fresh entry and
        // does not stack a second.
        navController.navController.popBackStack(destinationId, true)
        navController.navController.navigate(
            destinationId,
            args,
            navOptions.animationOptions(),
            null
        )
    }
}
