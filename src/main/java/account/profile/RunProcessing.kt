/*
 * Passes its seven arguments unchanged to ConsultSolicitations and runs that on
 * Dispatchers.Default, suspending until it is done. ConsultSolicitations switches to Main only for
 * its posting jobs.
 */
package account.profile

import androidx.activity.ComponentActivity as p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunProcessing(private val requireCheck: Boolean, private val allowFallback: Boolean, private val owner: SolicitationsViewModel, private val backDispatcher: p_2, private val enabled: Boolean, private val visible: Boolean, private val active: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = withContext(
        Dispatchers.Default, ConsultSolicitations(
            requireCheck, allowFallback, owner, backDispatcher, enabled, visible, active
        )
    )
}
