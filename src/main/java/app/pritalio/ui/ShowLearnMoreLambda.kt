/*
 * Passes the config's rptnLearnMore link to the view model's handleDownloadResult; before
 * ConfigUpdateLambda stores any config, null is passed instead.
 */
package app.pritalio.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class ShowLearnMoreLambda(
  private val viewModel: RptnViewModel,
  private val context: Context,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    val downloadUrl = viewModel.config?.rptnLearnMore
    viewModel.handleDownloadResult(context, downloadUrl)
  }
}
