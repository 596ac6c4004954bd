package app.repository

class FetchDataLambda(
    private val source: AppRepositoryImpl
) : DataProviderLambda<FlightNotificationsActivated?> {
    /**
     * A null from the cache DAO passes to callers unchanged.
     */
    override suspend fun invoke(): FlightNotificationsActivated? =
        source.appDataSource.flightNotificationsActivatedCacheDao.fetch()
}
