package app.info.usecase

import app.domain.InfoRepository
import app.auth.FetchPolicy

/**
 * The news of every screen: the cached ones, then the backend's.
 */
class ServiceInfoUseCase(private val infoRepository: InfoRepository) {
    operator fun invoke() = infoRepository.getNewsInfos(FetchPolicy.CACHE_THEN_NETWORK)
}
