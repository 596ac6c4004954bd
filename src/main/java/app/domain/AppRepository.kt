package app.domain

/**
 * The app's own state: whether it may run (legal terms accepted), its status and whether its version was updated.
 */
interface AppRepository {
    suspend fun isAppEnabled(): Boolean?

    suspend fun getAppStatus(): String?

    suspend fun setGetStatusCalled(called: Boolean)

    suspend fun fetchAppVersionUpdated(): Boolean?
}
