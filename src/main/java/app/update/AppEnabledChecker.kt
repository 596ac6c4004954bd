/*
 * Reports enabled only for a repository answer of true; null means disabled.
 */
package app.update

import app.domain.AppRepository

class AppEnabledChecker(private val appRepository: AppRepository) {
    suspend fun isAppEnabled(): Boolean {
        return appRepository.isAppEnabled() == true
    }
}
