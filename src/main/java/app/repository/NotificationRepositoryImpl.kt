package app.repository

import app.auth.AuthFlowCoordinator
import app.domain.NotificationRepository
import app.notification.data.NotificationDataSources

/**
 * Properties are public so AuthorizedRequestLambda can reach dataRequestExecutor.
 */
class NotificationRepositoryImpl(
    val notificationDataSource: NotificationDataSources,
    val dataRequestExecutor: AuthFlowCoordinator,
) : NotificationRepository
