/*
 * Consumes a Boolean flag: false switches to the main dispatcher and clears the error state
 * through ClearStateLambda, while true does nothing.
 */
package app.pritalio.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshFlagLambda(
  private val viewModel: RptnViewModel,
) : suspend (Boolean) -> Unit {
  public override suspend operator fun invoke(success: Boolean) {
    if (!success) {
      withContext(
        context = Dispatchers.Main,
        block = ClearStateLambda(viewModel),
      )
    }
  }
}
