/*
 * Fetches news infos from the info data source, from whichever source the caller names.
 */
package app.repository

import app.auth.DataSource

internal class LoadFromSourceLambda(private val repository: InfoRepositoryImpl) {
    suspend operator fun invoke(source: DataSource) = repository.infoDataSource.getNewsInfos(source)
}
