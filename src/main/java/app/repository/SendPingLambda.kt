package app.repository

class SendPingLambda(
    private val repository: NotificationRepositoryImpl,
) {
    /**
     * Delegates straight to networkDao.sendPing with no authorization wrapper, unlike fetchByKey.
     */
    suspend operator fun invoke() = repository.notificationDataSource.networkDao.sendPing()
}
