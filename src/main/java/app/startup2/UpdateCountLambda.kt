/*
 * Shows SplitInstallHelper's error dialog with the failure's errorCode; the held result must be an
 * InstallFailed, or the cast throws.
 */
package app.startup2

import kotlinx.coroutines.CoroutineScope
import app.splitinstall.InstallFailed as CountResult
import app.splitinstall.InstallResult as ResultHolder
import android.content.Context

class UpdateCountLambda(val helper: SplitInstallHelper, val context: Context, val it: ResultHolder) {
    suspend operator fun invoke(scope: CoroutineScope) {
        SplitInstallHelper.showErrorDialog(context, (it as CountResult).errorCode)
    }
}
