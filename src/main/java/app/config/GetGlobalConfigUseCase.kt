package app.config

import app.config4.ConfigSaver

/**
 * The name that most callers import for the global configuration's use case, [ConfigSaver].
 */
typealias GetGlobalConfigUseCase = ConfigSaver
