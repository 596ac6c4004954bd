package app.domain

/** The app settings kept in the cache: app instance id, terms of use accepted, flight notifications activated. */
interface AppRepository {
    /** The terms of use accepted flag; null when never stored. */
    suspend fun isAppEnabled(): Boolean?
    suspend fun setGetStatusCalled(accepted: Boolean)
    /** The app instance id; null when never stored. */
    suspend fun getAppStatus(): String?
    suspend fun setAppInstanceId(appInstanceId: String)
    /** The flight notifications activated flag; null when never stored. */
    suspend fun fetchAppVersionUpdated(): Boolean?
    suspend fun setFlightNotificationsActivated(activated: Boolean)
}
