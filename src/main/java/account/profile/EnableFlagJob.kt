package account.profile

import kotlinx.coroutines.CoroutineScope

/** Raises the pending flag when the user has no phone number yet: the screen then asks for one. */
class EnableFlagJob(private val owner: SolicitationsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.pendingLiveData.value = true
    }
}
