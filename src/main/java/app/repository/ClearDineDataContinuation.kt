package app.repository

import kotlinx.coroutines.CoroutineScope

internal class ClearDineDataContinuation(
  private val repository: ParkingRepository
) {

  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val authFlow = repository.authorizationUseCase
    val clear = ClearDineCacheContinuation(repository)
    // The cache clear runs in the fetch slot, with no access level, observer or save.
    return authFlow.execute(null, null, clear, null, null, this, 59)
  }
}
