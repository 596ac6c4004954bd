package app.info.usecase

import app.auth.FetchPolicy
import app.domain.InfoRepository

/**
 * Fetches the news from the backend, which the repository keeps for the news banners.
 */
class RefreshNewsInfoUseCase(private val infoRepository: InfoRepository) {

    suspend fun execute() = infoRepository.getNewsInfos(FetchPolicy.NETWORK).collect {}
}
