/*
 * Runs a subscription request through the holder's executor at AUTHORIZED level and returns its
 * untyped Result2.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.UserSubscription
import kotlinx.coroutines.CoroutineScope

class SubscribeUserAction(
    private val holder: UserRepository,
    private val subscription: UserSubscription
) : suspend (CoroutineScope) -> Result2<*> {
    override suspend fun invoke(p1: CoroutineScope): Result2<*> {
        // SubscriptionJsonLambda, built from the holder and the subscription, is the network step,
        // and the cache source, save and clear steps are all null, so no cache is touched.
        return holder.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHORIZED,
            cacheDataSource = null,
            getNetwork = SubscriptionJsonLambda(
                owner = holder,
                subscription = subscription
            ),
            saveNetworkResult = null,
            clearCache = null
        )
    }
}
