/*
 * Runs LoadNewsInfoBlock on the IO dispatcher and suspends until the news collection returns.
 */
package app.servicemenu2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchLoadNewsInfo(
    private val viewModel: ServiceMenuViewModel,
) {

    suspend operator fun invoke(registry: CoroutineScope) {
        withContext(Dispatchers.IO) {
            LoadNewsInfoBlock(viewModel).invoke(this)
        }
    }
}
