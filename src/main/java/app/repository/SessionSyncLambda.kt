/*
 * Builds a flow for a POI categories request through the SyroNor repository's data request
 * executor, requiring AUTHORIZED access, with RequestMapper as the API call and PoiCategorySaver
 * as the save step, both bound to the same owner.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.PoiCategoriesResult
import kotlinx.coroutines.CoroutineScope

class SessionSyncLambda(
    private val owner: SyroNorRepository,
    private val request: PoiCategoriesResult,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return owner.dataRequestExecutor.toFlow(
            dataRequest = this.request,
            policy = AccessLevel.AUTHORIZED,
            apiCall = RequestMapper(owner),
            poiCategoriesSave = PoiCategorySaver(owner),
        )
    }
}
