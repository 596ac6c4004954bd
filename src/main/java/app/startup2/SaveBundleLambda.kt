/*
 * Suspend callable that opens the POI map through SplitInstallHelper with the stored bundle and
 * false.
 */
package app.startup2

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.os.Bundle

class SaveBundleLambda(val helper: SplitInstallHelper, val context: Context, val bundle: Bundle) {
    suspend operator fun invoke(scope: CoroutineScope) {
        SplitInstallHelper.openPoiMap(context, bundle, false)
    }
}
