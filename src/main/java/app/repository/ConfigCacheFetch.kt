/*
 * Runs a single cache-only read through dataRequestExecutor.execute and turns the stored ping
 * string into a date-time with parseIsoDateTime.
 */
package app.repository

import app.repository.NotificationRepositoryImpl as ConfigCacheRepository
import app.auth.DataSource
import app.auth.AccessLevel
import app.util2.DateTimeUtils.parseIsoDateTime
import kotlinx.coroutines.CoroutineScope

// Reads the cached ping timestamp as an authorized request.
class ConfigCacheFetch(private val repository: ConfigCacheRepository) :
    suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return repository.dataRequestExecutor.execute(AccessLevel.AUTHORIZED, DataSource.CACHE, {
            // When the DAO has no value the result is null and parsing is skipped.
            repository.notificationDataSource.notificationPingCacheDao.get()
                ?.let { parseIsoDateTime(it) }
        }, null, null)
    }
}
