package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.BookmarksDataSource
import app.domain.BookmarksRepository

/**
 * The executor is public so that BookmarkSyncAction can run requests through it.
 */
class BookmarksRepositoryImpl(
    val bookmarksDataSource: BookmarksDataSource,
    val dataRequestExecutor: AuthFlowCoordinator
): BookmarksRepository
