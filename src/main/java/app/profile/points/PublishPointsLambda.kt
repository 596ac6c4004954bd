/*
 * Writes a successful points result into PointsViewModel2: the expiration date, the earning items
 * and the history items each go to a LiveData field, then userLiveData gets ClearErrorEvent(null).
 */
package app.profile.points

import displaymode.ClearErrorEvent
import app.auth.Success
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import kotlinx.coroutines.CoroutineScope

internal class PublishPointsLambda(
    private val viewModel: PointsViewModel2,
    private val state: Result2<UserPoints>,
    private val earningItems: List<Any>?,
    private val historyItems: List<Any>?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The cast holds because PointsStateCollector builds this only in its Success branch; any
        // other Result2 would throw ClassCastException.
        viewModel.conversionStatusLive.value = (state as Success<UserPoints>).data.expirationDate
        viewModel.screenStateLive.value = earningItems
        viewModel.errorLive.value = historyItems
        // Set last; PointsStateCollector reads this value to decide whether a later error is
        // shown.
        viewModel.userLiveData.value = ClearErrorEvent(null)
    }
}
