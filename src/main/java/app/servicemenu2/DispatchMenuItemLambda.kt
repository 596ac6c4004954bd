/*
 * Runs the menu item lookup on the Default dispatcher and suspends until it finishes.
 * FindAndOpenMenuItemLambda switches to Main on its own before it opens anything.
 */
package app.servicemenu2

import android.app.Activity
import app.servicemenu3.ServiceMenuChildlessItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DispatchMenuItemLambda(
    val viewModel: ServiceMenuViewModel,
    val target: ServiceMenuChildlessItemModel,
    val activity: Activity,
) {

    suspend operator fun invoke(registry: CoroutineScope) {
        withContext(Dispatchers.Default) {
            FindAndOpenMenuItemLambda(
                viewModel = viewModel,
                target = target,
                activity = activity
            ).invoke(this)
        }
    }
}
