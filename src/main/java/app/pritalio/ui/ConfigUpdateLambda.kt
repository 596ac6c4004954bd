/*
 * Stores each received RptnConfig on the view model, where the Show*Lambda classes later read
 * their link fields.
 */
package app.pritalio.ui

import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig

internal class ConfigUpdateLambda(
  private val viewModel: RptnViewModel,
) : suspend (RptnConfig) -> Unit {
  public override suspend operator fun invoke(config: RptnConfig) {
    viewModel.config = config
  }
}
