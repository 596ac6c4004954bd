/*
 * Starts the cache-first fetch and the services fetch as two concurrent children of the given
 * scope, each filling its own ref.
 */
package app.bookmarks2

import app.auth.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LoadImageLambda(
    private val owner: PoiBookmarkRepository,
    private val cacheRef: Ref.ObjectRef<Result2?>,
    private val networkRef: Ref.ObjectRef<Result2?>,
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        scope.launch(block = FetchCacheFirstLambda(owner, cacheRef))
        // Only the second job is returned, so joining it does not wait for the cache fetch.
        return scope.launch(block = FetchNetworkLambda(owner, networkRef))
    }
}
