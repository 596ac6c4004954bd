/*
 * Fetches feature config cache-first from the use case's repository and collects it with a
 * CollectorLambda built from this view model and 3.
 */
package booking.checkout

import app.auth.FetchPolicy
import app.domain.ConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.FeatureConfigLoadAction() {
    val repository = getFeatureConfigUseCase.get().repository
    // Only building the flow runs on IO; collection happens in the caller's context.
    withContext(Dispatchers.IO) {
        repository.fetch(FetchPolicy.CACHE_FIRST)
    }.collect(CollectorLambda(this, 3))
}

/** The feature config from [policy]'s source. */
internal fun ConfigRepository.fetch(policy: FetchPolicy) = getFeatureConfig(policy)
