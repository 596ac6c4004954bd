/*
 * Runs with a back stack entry, records through the shared boolean ref that navigation happened,
 * then adds the destination and bundle to the controller's back stack with that entry and an empty
 * list.
 */
package app.navigation3

import android.os.Bundle
import kotlin.jvm.internal.Ref

class NavigateLambda(
    @JvmField val navigated: Ref.BooleanRef,
    @JvmField val navController: NavController,
    @JvmField val navDestination: NavDestination,
    @JvmField val bundle: Bundle?
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        val backStackEntry = input as NavBackStackEntry
        navigated.element = true
        navController.addEntryToBackStack(navDestination, bundle, backStackEntry, emptyList())
    }
}
