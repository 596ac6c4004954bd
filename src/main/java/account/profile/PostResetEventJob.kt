package account.profile

import displaymode.ClearErrorEvent

/** The opt-ins are saved: the done event closes the screen. Posted, as it may run off the main thread. */
class PostResetEventJob(private val owner: SolicitationsViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(result: Any?) {
        owner.errorLiveData.postValue(ClearErrorEvent(result))
    }
}
