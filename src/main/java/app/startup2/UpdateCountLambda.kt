package app.startup2

import kotlinx.coroutines.CoroutineScope
import results.CountResult
import results.ResultHolder
import android.content.Context

class UpdateCountLambda(val helper: SplitInstallHelper, val context: Context, val it: ResultHolder) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the holder is not a CountResult.
        helper.showErrorDialog(context, (it as CountResult).count)
    }
}
