/*
 * Runs FetchAuthorizedPoiCategories on the repository of owner.poiShopSource with
 * FetchPolicy.CACHE_FIRST inside withContext(T_2.b), then collects the returned flow so resultRef
 * ends holding the last Result2 it emitted.
 */
package app.bookmarks2

import I9.T_2
import app.auth.FetchPolicy
import app.auth.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import repository.FetchAuthorizedPoiCategories
import app.repository.SyroNorRepository
import kotlin.jvm.internal.Ref

class FetchCacheFirstLambda(
    private val owner: PoiBookmarkRepository,
    private val resultRef: Ref.ObjectRef<Result2?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val source = owner.poiShopSource
        // The cast throws ClassCastException if the source holds any other repository type.
        val repository = source.repository as SyroNorRepository
        val flow = withContext(
            T_2.b,
            FetchAuthorizedPoiCategories(repository, FetchPolicy.CACHE_FIRST),
        )
        flow.collect(CacheRefCollector(resultRef))
    }
}
