/*
 * Pushes the given items into the view model's navigation LiveData with setValue, so this must run
 * on the main thread.
 */
package app.pritalio.ui

import kotlinx.coroutines.CoroutineScope

internal class PostListLambda(
  private val viewModel: RptnViewModel,
  private val items: List<*>,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val list = viewModel.navigationLiveDataLazy.value
    list.setValue(items)
  }
}
