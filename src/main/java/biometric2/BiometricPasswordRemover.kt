package biometric2

import app.util2.KeystoreCrypto
import dagger.Lazy
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.RemoveBiometricPasswordUseCase

/**
 * [BiometricPasswordRemover] centralizes the logic for deleting a stored biometric password at an
 * appropriate moment. It calls the use case responsible for deleting the password from the local
 * database. If this operation does not fail, it also calls the [KeystoreCrypto] class in charge of
 * deleting the secret key associated with the user's email from the Android Keystore. This
 * removal is intentionally isolated within a try/catch block to prevent any exceptions during
 * key deletion from disrupting the main flow of password removal.
 *
 * @property removeBiometricPasswordUseCase The use case responsible for removing the stored
 *   biometric password from the database.
 * @property cipherUtils Provides the [KeystoreCrypto] used to delete keys from the Android
 *   Keystore.
 */
class BiometricPasswordRemover(
    private val removeBiometricPasswordUseCase: RemoveBiometricPasswordUseCase,
    private val cipherUtils: Lazy<KeystoreCrypto>,
) {
    /**
     * The stored password is removed first, and the Keystore key is deleted only if that removal
     * did not fail. An ErrorSignal leaves the key in place and is returned unchanged.
     */
    suspend fun removeBiometricPassword(email: String): Result2<Unit> =
        when (val result = removeBiometricPasswordUseCase(email)) {
            is Success<*>,
            is EmptyResult,
            -> {
                // Any error from key deletion is swallowed, so the caller always gets the result
                // of the database removal.
                try {
                    cipherUtils.get().deleteKey(email)
                } catch (_: Exception) {
                    // we don't care about the error thrown during secret key deletion
                }
                // The outcome of key deletion never changes what is returned here.
                result
            }

            is ErrorSignal -> result
        }
}
