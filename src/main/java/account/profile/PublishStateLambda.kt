/*
 * Copies the five opt-in flags of the loaded solicitations into the view model's switch live data,
 * then posts a ClearErrorEvent on the solicitations state.
 */
package account.profile

import androidx.lifecycle.MutableLiveData
import displaymode.ClearErrorEvent

class PublishStateLambda(private val viewModel: SolicitationsViewModel) {
    /**
     * Requires userSolicitationsModel to be set, otherwise the !! throws. Each switch's live data
     * gets its opt-in.
     */
    suspend operator fun invoke() {
        viewModel.loadingLiveData.value = viewModel.userSolicitationsModel!!.emailOptIn
        viewModel.successLiveData.value = viewModel.userSolicitationsModel!!.smsOptIn
        viewModel.dismissedLiveData.value = viewModel.userSolicitationsModel!!.notificationOptIn
        viewModel.refreshLiveData.value = viewModel.userSolicitationsModel!!.whatsAppOptIn
        viewModel.emptyLiveData.value = viewModel.userSolicitationsModel!!.partnerOptIn
        // This is set last, so an observer reacting to this state finds all five switches already
        // updated.
        viewModel.getSolicitationsLiveData().value = ClearErrorEvent(null)
    }
}
