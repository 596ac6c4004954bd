/*
 * Loads the cache into the view model on the IO dispatcher. When running as an instant app it
 * returns at once and loads nothing.
 */
package app.flight.detail

import android.content.Context
import app.instant.InstantAppHelper as PermissionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InitialRefreshLambda(
    context: Context,
    viewModel: FlightSearchViewModel,
) {
    val permission = PermissionChecker.from(context)
    if (permission.isInstantApp()) return

    withContext(Dispatchers.IO) {
        LoadCacheSuspendLambda(context, viewModel)
    }
}
