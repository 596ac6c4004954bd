/*
 * Marks in the repository that the status call has happened.
 */
package app.update

import app.domain.AppRepository

class AppSynchronizer(private val appRepository: AppRepository) {
    suspend fun synchronizeApp() {
        appRepository.setGetStatusCalled(true)
    }
}
