package biometric2

import android.os.Build
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.util2.KeystoreCrypto
import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import dagger.Lazy
import app.logging.AppLogger
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.profile.UserSessionHolder

/**
 * [BiometricPasswordDecryptor] is a class responsible for decrypting a stored user password using
 * Android Keystore and Biometric Authentication.
 * It orchestrates the following:
 * 1. Retrieves an encrypted [CipherTextWrapper] from the user's data store.
 * 2. Fetches the initialization vector associated with the encrypted data.
 * 3. Initializes a decryption cipher with the secret key from the [KeystoreCrypto].
 * 4. Launches the biometric prompt to unlock that cipher.
 * 5. Returns the decrypted password if authentication succeeds, or handles invalidation errors.
 *
 * If the cipher cannot be initialized, for example because the biometric data on the device has
 * been updated, all crypto materials are removed to prevent further decryption attempts.
 *
 * @property cipherUtils Provides the utility class used for key generation and encryption/decryption.
 * @property showBiometricAuthenticationPromptUseCase Provides the use case for showing the biometric
 *   prompt and authenticating the user.
 * @property getBiometricPasswordUseCase Use case for retrieving the biometric password from
 *   the local storage.
 * @property handleBiometricPasswordRemovalUseCase Provides the [BiometricPasswordRemover] used to
 *   remove the stored password.
 */
internal class BiometricPasswordDecryptor(
    private val cipherUtils: Lazy<KeystoreCrypto>,
    private val showBiometricAuthenticationPromptUseCase: Lazy<ShowBiometricPromptUseCase>,
    private val getBiometricPasswordUseCase: UserSessionHolder,
    private val handleBiometricPasswordRemovalUseCase: Lazy<BiometricPasswordRemover>,
) {
    /**
     * Steps are load, cipher init, prompt, then decrypt. EmptyResult means nothing usable is
     * stored for this email.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    suspend fun decrypt(
        activity: FragmentActivity,
        email: String,
    ): Result2<String> {
        // load the encrypted secret in database
        // return an EmptyResult if no biometric password could be loaded from DB, warn user
        val result = getBiometricPasswordUseCase.userRepository.saveUser(email)
        // Every non-Success result from the store, including an ErrorSignal, becomes EmptyResult.
        // The cast expects the stored value to be a CipherTextWrapper.
        val encryptedSecret =
            when (result) {
                is Success<*> -> result.data as CipherTextWrapper
                else -> return EmptyResult()
            }

        // getting the initialization vector
        val cipher =
            try {
                // The initialization vector must be the one saved with this cipher text. A
                // different one cannot recover the password.
                val initializationVector = encryptedSecret.initializationVector
                cipherUtils.get().getDecryptCipher(email, initializationVector)
            } catch (error: KeyPermanentlyInvalidatedException) {
                // The key can no longer be used, so the key and the stored secret are both wiped
                // and later calls do not try them again.
                AppLogger.logger.log("authentication impossible : biometrics have been updated", error)
                removeKeyAndData(email)
                return ErrorSignal(Exception("Authentication impossible : biometrics have been updated", error))
            } catch (error: Exception) {
                // A crypto error occurred which could not be corrected, remove key and data
                AppLogger.logger.log("authentication impossible : an error occurred", error)
                // Any other failure while building the cipher is handled the same way: the
                // material is wiped, not retried.
                removeKeyAndData(email)
                return ErrorSignal(Exception("Authentication impossible : an error occurred", error))
            }

        // do the decryption
        return when (
            val promptResult =
                showBiometricAuthenticationPromptUseCase.get()(
                    activity,
                    BiometricPrompt.CryptoObject(cipher),
                )
        ) {
            is Success -> {
                // Decryption uses the cipher returned by the prompt, which is the instance the
                // authentication unlocked.
                val cipher2 = promptResult.data.cryptoObject?.cipher
                if (cipher2 != null) {
                    val cipherText = encryptedSecret.cipherText
                    // return secret
                    Success(cipherUtils.get().decryptToString(cipherText, cipher2))
                } else {
                    ErrorSignal(Exception("result cipher to decrypt data is null"))
                }
            }

            is ErrorSignal -> ErrorSignal(promptResult.error)
            is EmptyResult -> EmptyResult()
        }
    }

    /**
     * Removes the secret key associated with the given email from the Android Keystore, as well
     * as any related user data from local storage.
     *
     * This is called when the decryption cipher could not be initialized (e.g., due to biometric
     * changes) to ensure that outdated cryptographic materials are fully removed.
     *
     * @param email The identifier used to both generate the secret key and retrieve the encrypted
     * data. It serves as an alias in the Keystore.
     */
    private suspend fun removeKeyAndData(email: String) {
        // The key is deleted before the stored data. removeBiometricPassword deletes it a second
        // time but swallows any error from that attempt.
        cipherUtils.get().deleteKey(email)
        handleBiometricPasswordRemovalUseCase.get().removeBiometricPassword(email)
        AppLogger.logger.log("Biometric : secret key and stored data removed")
    }
}
