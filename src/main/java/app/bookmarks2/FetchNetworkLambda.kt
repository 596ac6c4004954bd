/*
 * Runs SessionSyncLambda on the repository of owner.poiServicesSource with FetchPolicy.CACHE_FIRST
 * inside withContext(T_2.b), then collects the resulting flow so resultRef ends holding the last
 * Result2 emitted.
 */
package app.bookmarks2

import I9.T_2
import app.auth.FetchPolicy
import app.auth.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.repository.SyroNorRepository
import app.repository.SessionSyncLambda
import kotlin.jvm.internal.Ref

class FetchNetworkLambda(
    private val owner: PoiBookmarkRepository,
    private val resultRef: Ref.ObjectRef<Result2?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val serviceSource = owner.poiServicesSource
        // The cast throws ClassCastException if the services source holds any other repository
        // type.
        val repository = serviceSource.repository as SyroNorRepository
        val flow = withContext(
            T_2.b,
            SessionSyncLambda(repository, FetchPolicy.CACHE_FIRST),
        )
        flow.collect(NetworkRefCollector(resultRef))
    }
}
