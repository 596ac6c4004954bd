/*
 * Starts both terminal loads at the same time in the scope the caller supplies.
 */
package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LaunchLoadsCoroutine(
    val owner: PoiTerminalsViewModel
) {
    fun run(scope: CoroutineScope): Job {
        scope.launch {
            LoadCoroutine(owner).run()
        }
        // Only the second Job is returned, so joining it covers just that load. Waiting on the
        // enclosing scope, as coroutineScope does, covers both loads.
        return scope.launch {
            LoadOtherCoroutine(owner).run()
        }
    }
}
