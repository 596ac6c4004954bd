/*
 * Gives access to a ConfigRepository through a read-only property, with no logic of its own.
 */
package app.config4

import app.domain.ConfigRepository

class ConfigHolder(
  val configRepository: ConfigRepository
)
