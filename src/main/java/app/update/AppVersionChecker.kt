package app.update

import app.domain.AppRepository

class AppVersionChecker(private val appRepository: AppRepository) {
    /**
     * The repository is called once per check.
     */
    suspend fun isUpdateRequired(): Boolean {
        // A true answer or a missing value counts as requiring an update.
        val updated = appRepository.fetchAppVersionUpdated()
        return updated == true || updated == null
    }
}
