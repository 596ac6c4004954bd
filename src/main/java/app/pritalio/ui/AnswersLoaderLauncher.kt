/*
 * Moves the config load onto the IO dispatcher, suspending the caller until AnswersLoadLambda
 * finishes collecting the cache-then-network config flow.
 */
package app.pritalio.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AnswersLoaderLauncher(
  private val viewModel: RptnViewModel,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    withContext(
      context = Dispatchers.IO,
      block = AnswersLoadLambda(viewModel),
    )
  }
}
