/*
 * Writes the given message, unchanged and possibly null, into the view model's userId field.
 */
package app.profile.points

import kotlinx.coroutines.CoroutineScope

class StoreMessageTask(
    private val viewModel: PointsViewModel,
    private val message: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userId = message
    }
}
