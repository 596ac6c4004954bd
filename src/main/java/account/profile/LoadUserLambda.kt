/*
 * Starts loading a user's solicitations unless a model is already held: it posts a LoadingEvent on
 * the main thread, then collects the use case's results.
 */
package account.profile

import app.auth.FetchPolicy
import app.booking3.CollectorLambda
import displaymode.LoadingEvent
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers

class LoadUserLambda(private val viewModel: SolicitationsViewModel) {
    suspend operator fun invoke(user: User) {
        // Nothing to do once the solicitations are loaded
        if (viewModel.userSolicitationsModel != null) {
            return
        }

        kotlinx.coroutines.withContext(Dispatchers.Main) {
            viewModel.getSolicitationsLiveData().value = LoadingEvent()
        }
        // The fetch policy asks for cached data before the network, and a CollectorLambda built
        // with this view model and 5 receives the results.
        viewModel.getSolicitationsUseCase.executeWith(FetchPolicy.CACHE_THEN_NETWORK)
            .collect(CollectorLambda(viewModel, 5))
    }
}
