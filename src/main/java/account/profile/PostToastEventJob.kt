package account.profile

import displaymode.CloseScreenEvent
import kotlinx.coroutines.CoroutineScope

/** The save failed: the error event shows the error dialog and gives the button back. */
class PostToastEventJob(private val owner: SolicitationsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.errorLiveData.value = CloseScreenEvent()
    }
}
