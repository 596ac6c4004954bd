/*
 * Writes a failed or empty points result into the view model's userLiveData, as the state
 * toErrorUiState builds from it with both optional arguments null.
 */
package app.profile.points

import app.core.extensions.toErrorUiState
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import kotlinx.coroutines.CoroutineScope

internal class EmitStateLambda(
    private val viewModel: PointsViewModel2,
    private val state: Result2<UserPoints>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.userLiveData.value = toErrorUiState(state, null, null)
    }
}
