/*
 * Returns the cached flight-notifications-activated value from the app data source's DAO, possibly
 * null.
 */
package app.repository

class FetchDataLambda(
    private val source: AppRepositoryImpl
) : DataProviderLambda<Boolean?> {
    override suspend fun invoke(): Boolean? =
        source.appDataSource.flightNotificationsActivatedCacheDao.get()
}
