package biometric2

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.util2.KeystoreCrypto
import dagger.Lazy
import app.logging.AppLogger
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.ChangePasswordUseCase
import app.profile.ResetPasswordUseCase

/**
 * [BiometricPasswordEncryptor] manages the process of generating a secure key, encrypting a password
 * with biometric authentication requirement, and storing the result securely.
 *
 * It performs the following operations:
 * 1. Generates a new cryptographic key using the Android Keystore, based on the provided user email.
 * 2. Invokes a biometric authentication prompt using the generated key's cipher.
 * 3. If authentication succeeds, encrypts the given password using the authenticated cipher.
 * 4. Saves the encrypted data into the local app storage and updates the associated biometric activation state.
 *
 * Note:
 * - Requires biometric hardware and API level support (@RequiresApi(Build.VERSION_CODES.M)).
 *
 * @property cipherUtils Utility class for cryptographic key generation and password encryption.
 * @property showBiometricAuthenticationPromptUseCase Use case responsible for displaying the biometric prompt.
 * @property saveBiometricPasswordUseCase Provides the use case responsible for saving the encrypted password to local storage.
 * @property setBiometricActivatedUseCase Provides the use case responsible for updating the biometric activation state associated with the user.
 */
internal class BiometricPasswordEncryptor(
    private val cipherUtils: KeystoreCrypto,
    private val showBiometricAuthenticationPromptUseCase: ShowBiometricPromptUseCase,
    private val saveBiometricPasswordUseCase: Lazy<ChangePasswordUseCase>,
    private val setBiometricActivatedUseCase: Lazy<ResetPasswordUseCase>,
) {
    /**
     * Each failing step returns early, so nothing is saved unless key creation, the prompt and
     * encryption all succeed.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    suspend fun encryptAndStore(
        activity: FragmentActivity,
        email: String,
        password: String,
    ): Result2<Unit> {
        // generate the encryption key
        // return an ErrorResult if failed, warn user
        val cipher =
            try {
                // A key error is returned as an ErrorSignal instead of thrown, so the caller
                // handles every failure through one Result2.
                cipherUtils.createKey(email, true)
            } catch (error: Exception) {
                return ErrorSignal(error)
            }
        // establish biometric authentication to use the generated global key
        val userAuthenticationResult =
            when (
                val promptResult =
                    showBiometricAuthenticationPromptUseCase(activity, BiometricPrompt.CryptoObject(cipher))
            ) {
                is Success -> promptResult.data
                is ErrorSignal -> return ErrorSignal(promptResult.error)
                is EmptyResult -> return EmptyResult()
            }
        // fetch the cipher from the result to encrypt the password
        val cipher2 =
            userAuthenticationResult.cryptoObject?.cipher ?: return ErrorSignal(Exception("result cipher to encrypt data is null"))

        // encrypt the password
        val encryptedPassword =
            try {
                // Encryption must use the cipher from the authentication result, the one the
                // prompt unlocked, not the cipher created above.
                cipherUtils.encryptString(password, cipher2)
            } catch (error: Exception) {
                return ErrorSignal(error)
            }

        // save on database
        val savePasswordResult = saveBiometricPasswordUseCase.get()(email, encryptedPassword)
        // An EmptyResult from saving becomes an ErrorSignal, so success is never reported without
        // a stored secret.
        when (savePasswordResult) {
            is Success<*> -> AppLogger.logger.log("encrypted password saved")
            is ErrorSignal -> return ErrorSignal(savePasswordResult.error)
            is EmptyResult -> return ErrorSignal(Exception("unexpected error occurred during biometric password storage"))
        }

        // update the database with biometric enabled
        setBiometricActivatedUseCase.get()(email, true)

        // This point is reached only after the encrypted password was saved.
        return Success(Unit)
    }
}
