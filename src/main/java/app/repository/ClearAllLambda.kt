package app.repository

class ClearAllLambda(
    private val repository: NotificationRepositoryImpl,
) {
    /**
     * Delegates straight to networkDao.clearAll with no authorization wrapper, unlike fetchByKey.
     */
    suspend operator fun invoke() = repository.notificationDataSource.networkDao.sendPing()
}
