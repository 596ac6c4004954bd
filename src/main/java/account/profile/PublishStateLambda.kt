package account.profile

import androidx.lifecycle.MutableLiveData
import app.events.ClearErrorEvent

class PublishStateLambda(private val viewModel: SolicitationsViewModel) {
    /**
     * Requires userSolicitationsModel to be set and each holder's value to be a MutableLiveData,
     * otherwise the !! or the cast throws.
     */
    suspend operator fun invoke() {
        (viewModel.loadingLiveData.value as MutableLiveData<Any?>).value = viewModel.userSolicitationsModel!!.dismissedLiveData
        (viewModel.successLiveData.value as MutableLiveData<Any?>).value = viewModel.userSolicitationsModel!!.emptyLiveData
        (viewModel.dismissedLiveData.value as MutableLiveData<Any?>).value = viewModel.userSolicitationsModel!!.loadingLiveData
        (viewModel.refreshLiveData.value as MutableLiveData<Any?>).value = viewModel.userSolicitationsModel!!.refreshLiveData
        (viewModel.emptyLiveData.value as MutableLiveData<Any?>).value = viewModel.userSolicitationsModel!!.successLiveData
        // The error state is cleared only after all five holders are republished.
        viewModel.getSolicitationsLiveData().value = ClearErrorEvent(null)
    }
}
