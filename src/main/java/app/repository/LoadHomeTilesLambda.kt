/*
 * Runs a cache-only execute on the info repository's executor, whose cache getter loads news infos
 * through LoadFromSourceLambda; no network getter is passed.
 */
package app.repository

import app.auth.DataSource
import kotlinx.coroutines.CoroutineScope

internal class LoadHomeTilesLambda(
    private val repository: InfoRepositoryImpl
) {
    suspend operator fun CoroutineScope.invoke() =
        repository.dataRequestExecutor.execute(
            dataSource = DataSource.CACHE,
            getCache = { LoadFromSourceLambda(repository)(DataSource.CACHE) }
        )
}
