package startup

import Aa.b_2

class HandleAppMigrationUseCase(
    private val handleTermsOfUseAcceptanceMigrationUseCase: HandleTermsOfUseAcceptanceMigrationUseCase,
    private val handleAccessTokenMigrationUseCase: HandleAccessTokenMigrationUseCase
) {

    suspend operator fun invoke() {
        b_2.a.a("app migration started")
        // Steps run in order; the token step logs and swallows its own exceptions.
        handleTermsOfUseAcceptanceMigrationUseCase()
        handleAccessTokenMigrationUseCase()
        b_2.a.a("app migration finished")
    }
}
