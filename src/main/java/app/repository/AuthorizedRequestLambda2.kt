/*
 * Builds a flow of booking menu results by handing the owner's executor the fetch policy, the
 * authorized access level, a network read, a cache read and a save step for network results.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.booking.BookingMenu
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class AuthorizedRequestLambda2(
    private val owner: BookingRepositoryImpl,
    private val request: FetchPolicy,
) : suspend (CoroutineScope) -> Flow<Result2<BookingMenu>> {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(owner.dataRequestExecutor) {
        toFlow(
            fetchPolicy = request,
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { SaveRequestAction(owner)(DataSource.NETWORK) }, getCache = { SaveRequestAction(owner)(DataSource.CACHE) },
            saveNetworkResult = { SaveBookingMenuAction(owner)(it) }
        )
    }
}
