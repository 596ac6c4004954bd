/*
 * Copies the enabled flag into the view model's loyalty state when invoked as a coroutine block.
 */
package app.flow2

import kotlinx.coroutines.CoroutineScope

class FlagUpdater(
  private val viewModel: HomeDashboardViewModel,
  private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val previous = viewModel.loyaltyState.value.value
    // Writes only when the stored value differs.
    if (previous != enabled) {
      viewModel.loyaltyState.value.value = enabled
    }
  }
}
