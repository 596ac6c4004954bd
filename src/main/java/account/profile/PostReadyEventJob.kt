package account.profile

import displaymode.LoadingEvent
import kotlinx.coroutines.CoroutineScope

/** Shows the save as running (the validate button's progress) before the update is sent. */
class PostReadyEventJob(private val owner: SolicitationsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.errorLiveData.value = LoadingEvent()
    }
}
