/*
 * Moves an access token left in the old identity manager's shared preferences into the current
 * token store. The token, id token, refresh token and two timestamps are read, and the token's
 * lifetime is computed as the expiration time minus the refresh time. Any exception is logged and
 * swallowed, so startup goes on.
 */
package startup

import app.logging.AppLogger
import android.content.Context
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import java.util.Date
import app.repository.SaveAccessTokenAction
import dagger.Lazy

/**
 * Because of `Lazy`, the save action is only built when a token is actually migrated.
 */
class HandleAccessTokenMigrationUseCase(
    private val saveAccessTokenUseCase: Lazy<SaveAccessTokenAction>,
    private val context: Context
) {

    suspend operator fun invoke() {
        try {
            // Token stored by the previous identity manager of the app
            val preferences = context.getSharedPreferences(
                "fr.pritadex.myairport.common.identity.manager.IdentityManager",
                Context.MODE_PRIVATE
            )
            val accessToken = preferences.getString("access_token", null)
            if (accessToken.isNullOrBlank()) {
                AppLogger.verbose("app migration token : nothing to handle")
                return
            }
            val idToken = preferences.getString("id_token", null)
            val refreshToken = preferences.getString("refresh_token", null)
            val refreshDate = preferences.getLong("access_token_refresh_date", 0L)
            val expirationDate = preferences.getLong("access_token_exp_date", 0L)
            // For example, a refresh time of 1_000_000 and an expiration of 4_600_000 give
            // 3_600_000, in the same unit as the stored values.
            val expiresIn = expirationDate - refreshDate
            // A missing refresh token, a timestamp left at its default of 0, or an expiration that
            // is not after the refresh time skips the migration; the id token may stay null.
            if (!refreshToken.isNullOrBlank() && refreshDate > 0L && expirationDate > 0L && expiresIn > 0L) {
                AppLogger.verbose("app migration token : previous access token found and saved")
                saveAccessTokenUseCase.get()(
                    AccessToken(accessToken, expiresIn, idToken, refreshToken, null, Date(refreshDate))
                )
            } else {
                AppLogger.verbose("app migration token : nothing to handle")
            }
        } catch (e: Exception) {
            // This also catches failures from the save itself, so migration never breaks the
            // caller.
            AppLogger.logThrowable(e)
        }
    }
}
