package app.repository

import app.auth.AccessLevel
import app.util2.parseIsoDateTime
import kotlinx.coroutines.CoroutineScope

// Reads the cached ping timestamp as an authorized request.
class ConfigCacheFetch(private val repository: ConfigCacheRepository) :
    suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return repository.dataRequestExecutor.executeWithAccessLevel(AccessLevel.AUTHORIZED, null, {
            // When no timestamp is cached, the safe call skips parsing and the block returns null.
            repository.notificationDataSource.notificationPingCacheDao.getPingTimestamp()
                ?.parseIsoDateTime()
        }, null, null)
    }
}
