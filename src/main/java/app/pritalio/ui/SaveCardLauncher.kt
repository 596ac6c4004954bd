/*
 * Runs SaveCardLambda on the IO dispatcher, so the gallery save, result posting and tracking stay
 * off the caller's thread; the caller suspends until all of it completes.
 */
package app.pritalio.ui

import android.app.Activity
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveCardLauncher(
  private val viewModel: RptnViewModel,
  private val activity: Activity,
  private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    withContext(
      context = Dispatchers.IO,
      block = SaveCardLambda(viewModel, activity, bitmap),
    )
  }
}
