/*
 * Runs a deep link's action as a suspend step: the destination is cast to ActionLink, and its
 * content gets the activity and extras.
 */
package app.navigation

import android.app.Activity
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

class NavigationCoroutine(
    private val destination: DeepLink,
    private val activity: Activity,
    private val extras: Bundle?,
    private val onComplete: (() -> Unit)?
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        (destination as ActionLink).content(activity, extras)
        // Runs only after content returns, so an exception or a failed ActionLink cast skips it.
        onComplete?.invoke()
    }
}
