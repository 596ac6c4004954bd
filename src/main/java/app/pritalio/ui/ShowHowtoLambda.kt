/*
 * Reads the rptnHowto link from the stored config and passes it to handleDownloadResult; if
 * ConfigUpdateLambda has not stored a config yet, null is passed.
 */
package app.pritalio.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class ShowHowtoLambda(
  private val viewModel: RptnViewModel,
  private val context: Context,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val downloadUrl = viewModel.config?.rptnHowto
    viewModel.handleDownloadResult(context, downloadUrl)
  }
}
