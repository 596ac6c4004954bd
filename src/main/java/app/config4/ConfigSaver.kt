package app.config4

import app.auth.HowToPointsDialog
import repository.ConfigRepository

class ConfigSaver(val configRepository: ConfigRepository) {

  /**
   * Suspends until the repository update returns, then passes its result through.
   */
  suspend fun updateConfig(announcementCallback: HowToPointsDialog) =
    configRepository.updateConfig(announcementCallback)
}
