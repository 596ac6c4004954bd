/*
 * Suspend callable that shows SplitInstallHelper's error dialog with a null error code.
 */
package app.startup2

import kotlinx.coroutines.CoroutineScope
import android.content.Context

class ResetLambda(val helper: SplitInstallHelper, val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope) {
        SplitInstallHelper.showErrorDialog(context, null)
    }
}
