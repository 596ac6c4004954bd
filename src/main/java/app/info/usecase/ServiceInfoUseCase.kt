package app.info.usecase

import app.auth.FetchPolicy
import app.domain.InfoRepository

/**
 * The current news, from the cache then the backend.
 */
class ServiceInfoUseCase(private val infoRepository: InfoRepository) {
    operator fun invoke() = infoRepository.getNewsInfos(FetchPolicy.CACHE_THEN_NETWORK)
}
