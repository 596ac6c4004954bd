package app.navigation

import android.os.Bundle

class NavigateActionLambda(
    val navController: y0.n_2,
    val destinationId: Int,
    val args: Bundle?,
    val navOptions: AnimationType
) : Function0<Unit> {
    /**
     * Two calls run in fixed order. The call with destinationId and true comes before navigating
     * with args and options.
     */
    override fun invoke() {
        navController.j().r(destinationId, true)
        navController.j().n(
            destinationId,
            args,
            NavigationUtils.animationOptions(navOptions),
            null
        )
    }
}
