/*
 * Carries an earlier terms-of-use acceptance from shared preferences over to the app synchronizer.
 */
package app.startup2

import android.content.Context
import app.logging.AppLogger
import app.update.AppSynchronizer
import dagger.Lazy

class TermsOfUseMigrator(
    val setTermsOfUseAcceptedUseCase: Lazy<AppSynchronizer>,
    val context: Context
) {
    suspend fun migrate() {
        try {
            val preferences =
                context.getSharedPreferences("fr.pritadex.myairport.common.MyAirportApplication", Context.MODE_PRIVATE)
            val generalTermsOfUseAgreedVersion =
                preferences.getInt("general_terms_of_use_agreed_version", 0)
            // A missing preference reads as 0, so only a stored value of exactly 1 counts as
            // accepted.
            if (generalTermsOfUseAgreedVersion == 1) {
                AppLogger.logger.logInfo("app migration legal terms : previous acceptance found and saved")
                // dagger Lazy creates the synchronizer only on this branch.
                setTermsOfUseAcceptedUseCase.get().synchronizeApp()
            } else {
                AppLogger.logger.logInfo("app migration legal terms : nothing to handle")
            }

        } catch (e: Exception) {
            AppLogger.logger.logException(e)
        }
    }
}
