/*
 * Runs the terms-of-use migration and then the access-token migration, logging before and after.
 */
package startup

import app.logging.AppLogger
import app.startup2.TermsOfUseMigrator

class HandleAppMigrationUseCase(
    private val handleTermsOfUseAcceptanceMigrationUseCase: TermsOfUseMigrator,
    private val handleAccessTokenMigrationUseCase: HandleAccessTokenMigrationUseCase
) {

    suspend operator fun invoke() {
        AppLogger.verbose("app migration started")
        // Nothing here catches a failure in this step, so it would skip the token migration.
        handleTermsOfUseAcceptanceMigrationUseCase.migrate()
        handleAccessTokenMigrationUseCase()
        AppLogger.verbose("app migration finished")
    }
}
