/*
 * Updates solicitations for SolicitationsViewModel. When requireCheck or allowFallback is set, it
 * loads solicitations first and, if loading returns false, runs EnableFlagJob on Main and stops.
 * Otherwise it runs PostReadyEventJob on Main, then sends the update and routes the outcome to
 * PostResetEventJob or ObserveLoadingState.
 */
package account.profile

import androidx.activity.ComponentActivity as p_2
import app.mapper.DomainMapper.Companion.awaitOutcome
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsultSolicitations(private val requireCheck: Boolean, private val allowFallback: Boolean, private val owner: SolicitationsViewModel, private val backDispatcher: p_2, private val enabled: Boolean, private val visible: Boolean, private val active: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (requireCheck || allowFallback) {
            val loaded = owner.loadSolicitations(backDispatcher)
            if (loaded == false) {
                withContext(Dispatchers.Main, EnableFlagJob(owner))
                return
            }
        }
        withContext(Dispatchers.Main, PostReadyEventJob(owner))
        // Solicitations takes enabled, visible, requireCheck, allowFallback, active, which is not
        // the order of this class's own parameters.
        owner.updateSolicitations(
            Solicitations(
                enabled, visible, requireCheck, allowFallback, active
            )
        ).awaitOutcome(
            onSuccess = PostResetEventJob(owner),
            onFailure = ObserveLoadingState(owner)
        )
    }
}
