package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class AuthorizedRequestLambda2(
    private val owner: BookingRepositoryImpl,
    private val request: FetchPolicy,
) : suspend (CoroutineScope) -> Flow<Resource<RestaurantDetail?>> {

    /**
     * Returns a Resource flow of restaurant detail that requires AUTHORIZED access;
     * SaveBookingMenuAction does the fetching and SaveRequestAction the saving.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(owner.dataRequestExecutor) {
        toFlow(
            request = request,
            authorizedRequired = AccessLevel.AUTHORIZED,
            androidSaving = SaveRequestAction(owner),
            androidFetching = SaveBookingMenuAction(owner)
        )
    }
}
