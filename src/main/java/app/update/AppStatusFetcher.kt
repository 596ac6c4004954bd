/*
 * Returns the repository's app status string unchanged, including null.
 */
package app.update

import app.domain.AppRepository

class AppStatusFetcher(private val appRepository: AppRepository) {
    suspend fun fetchAppStatus(): String? {
        return appRepository.getAppStatus()
    }
}
