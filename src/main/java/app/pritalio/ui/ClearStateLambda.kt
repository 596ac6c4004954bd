/*
 * Resets the view model's error LiveData by setting a ClearErrorEvent with null; setValue needs
 * the main thread, which RefreshFlagLambda switches to before calling this.
 */
package app.pritalio.ui

import displaymode.ClearErrorEvent
import kotlinx.coroutines.CoroutineScope

internal class ClearStateLambda(
  private val viewModel: RptnViewModel,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val errorLiveData = viewModel.errorLiveDataLazy.value
    errorLiveData.setValue(ClearErrorEvent(null))
  }
}
