/*
 * Clears the notification token cache held by the repository's notification data source.
 */
package app.repository

internal class ClearUserCacheContinuation(
  private val repository: NotificationRepositoryImpl
) {

  suspend operator fun invoke() {
    repository.notificationDataSource.notificationTokenCacheDao.clear()
  }
}
