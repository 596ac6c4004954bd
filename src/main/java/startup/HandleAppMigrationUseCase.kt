package startup

import app.logging.AppLogger

class HandleAppMigrationUseCase(
    private val handleTermsOfUseAcceptanceMigrationUseCase: HandleTermsOfUseAcceptanceMigrationUseCase,
    private val handleAccessTokenMigrationUseCase: HandleAccessTokenMigrationUseCase
) {

    suspend operator fun invoke() {
        AppLogger.verbose("app migration started")
        // Steps run in order; the token step logs and swallows its own exceptions.
        handleTermsOfUseAcceptanceMigrationUseCase()
        handleAccessTokenMigrationUseCase()
        AppLogger.verbose("app migration finished")
    }
}
