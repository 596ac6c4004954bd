package app.home

import app.auth.FetchPolicy
import app.repository.InfoRepositoryImpl

/**
 * The home screen's alert: the alert whose target is the home (3), as the fetch policy says.
 */
class GetAlertInfoUseCase(private val infoRepository: InfoRepositoryImpl) {
    fun runCoroutine(fetchPolicy: FetchPolicy) = infoRepository.getAlertInfo(fetchPolicy, HOME_TARGET_ID)

    companion object {
        const val HOME_TARGET_ID = 3
    }
}
