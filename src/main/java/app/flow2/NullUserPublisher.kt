/*
 * Clears the view model's user state to null, ignoring the scope argument.
 */
package app.flow2

import kotlinx.coroutines.CoroutineScope

class NullUserPublisher(
  private val viewModel: HomeDashboardViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.userState.value.value = null
  }
}
