/*
 * Suspend function object that refreshes the count on the given RoadmapCountViewModel through
 * DomainMapper on the IO dispatcher, ignoring its scope.
 */
package app.flow2

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class RefreshHomeLambda(
    private val loader: RoadmapCountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DomainMapper.withCoroutineContext(Dispatchers.IO) {
            loader.refreshCount()
        }
    }
}
