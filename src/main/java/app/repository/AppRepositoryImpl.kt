/*
 * Implements AppRepository by building a fresh lambda object for each call, holding this
 * repository and, for setters, the value, then invoking it. Five of the six calls run inside
 * coroutineScope and pass that scope to the lambda.
 */
package app.repository

import app.domain.AppRepository
import cache.CacheDaoSet
import kotlinx.coroutines.coroutineScope

class AppRepositoryImpl(
    val appDataSource: CacheDaoSet
): AppRepository {

    override suspend fun isAppEnabled(): Boolean? = coroutineScope { UserLoadLambda(this@AppRepositoryImpl)(this) }

    override suspend fun setGetStatusCalled(accepted: Boolean) =
        coroutineScope { SetSecondFlagLambda(this@AppRepositoryImpl, accepted)(this) }

    override suspend fun getAppStatus(): String? = coroutineScope { UserFetchLambda(this@AppRepositoryImpl)(this) }

    override suspend fun setAppInstanceId(appInstanceId: String) =
        coroutineScope { StoreStringLambda(this@AppRepositoryImpl, appInstanceId)(this) }

    /**
     * Unlike the other calls, there is no coroutineScope here: FetchDataLambda is invoked
     * directly, without a scope argument.
     */
    override suspend fun fetchAppVersionUpdated(): Boolean? = FetchDataLambda(this)()

    override suspend fun setFlightNotificationsActivated(activated: Boolean) =
        coroutineScope { SetFirstFlagLambda(this@AppRepositoryImpl, activated)(this) }
}
