/*
 * Sends the passportHowto link from the stored RptnConfig to handleDownloadResult, passing null
 * whenever the view model's config is still unset.
 */
package app.pritalio.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class ShowPassportHowtoLambda(
  private val viewModel: RptnViewModel,
  private val context: Context,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val downloadUrl = viewModel.config?.passportHowto
    viewModel.handleDownloadResult(context, downloadUrl)
  }
}
