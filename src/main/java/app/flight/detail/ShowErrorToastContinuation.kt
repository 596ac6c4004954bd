/*
 * Shows an info dialog with a fixed string argument; CheckInNavigationContinuation runs it on the
 * main dispatcher.
 */
package app.flight.detail

import android.content.Context
import app.ui.DialogHelper
import kotlinx.coroutines.CoroutineScope

class ShowErrorToastContinuation(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DialogHelper.showInfoDialog(
            this.context,
            string = 2131822618
        )
    }
}
