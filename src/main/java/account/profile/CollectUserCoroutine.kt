package account.profile

import app.auth.Result2
import app.auth.Success
import displaymode.ContentEvent
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.flow.SharedFlow

class CollectUserCoroutine(
    private val viewModel: ProfileUpdateEmailViewModel,
) {
    // Collects the current user flow; the collection never completes.
    suspend operator fun invoke() {
        // Suspends for as long as the flow emits. Each value shows the form with the user, or null without one.
        (viewModel.getCurrentUserFlowUseCase.execute() as SharedFlow<Result2<User>>).collect {
            viewModel.uiStateLiveData.postValue(ContentEvent())
            viewModel.user.postValue((it as? Success<User>)?.data)
        }
    }
}
