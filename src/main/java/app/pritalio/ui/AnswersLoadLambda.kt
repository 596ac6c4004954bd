package app.pritalio.ui

import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

// Collects the RPTN config, read from the cache first and then from the network
internal class AnswersLoadLambda(
  private val viewModel: RptnViewModel,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val config = viewModel.configUseCase.getRptnConfig(FetchPolicy.CACHE_THEN_NETWORK)
    // This suspends until the config flow completes, and each cached or network emission reaches
    // ConfigCollector in order.
    config.collect(ConfigCollector(viewModel))
  }
}
