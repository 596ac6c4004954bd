package app.update

import app.domain.AppRepository

class AppVersionChecker(private val appRepository: AppRepository) {
    /**
     * The repository may be called twice, and the two answers can differ.
     */
    suspend fun isUpdateRequired(): Boolean {
        // When the first answer is not true, the repository is asked again and only a missing value counts.
        return appRepository.fetchAppVersionUpdated() == true || appRepository.fetchAppVersionUpdated() == null
    }
}
