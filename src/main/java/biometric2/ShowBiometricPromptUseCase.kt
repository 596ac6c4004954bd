/*
 * Turns the callback-based BiometricPrompt into a suspend call that returns a Result2. It switches
 * to the main dispatcher, builds a prompt limited to strong biometrics, starts it, and suspends
 * until a callback resumes the coroutine with the authentication result or an error. Callers pass
 * a CryptoObject when the user's authentication must unlock a cipher, or null for a plain check.
 */
package biometric2

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Shows the biometric prompt on the main thread and suspends until the user has authenticated,
 * optionally unlocking the given [BiometricPrompt.CryptoObject].
 */
internal class ShowBiometricPromptUseCase {
    suspend operator fun invoke(
        activity: FragmentActivity,
        cryptoObject: BiometricPrompt.CryptoObject?,
    ): Result2<BiometricPrompt.AuthenticationResult> =
        withContext(Dispatchers.Main) {
            // The callbacks below deliver the caller's value by resuming this continuation.
            suspendCoroutine { continuation ->
                val executor = ContextCompat.getMainExecutor(activity)
                val callback =
                    object : BiometricPrompt.AuthenticationCallback() {
                        // No onAuthenticationFailed override: a rejected attempt leaves the prompt
                        // open, and the coroutine stays suspended until success or error.
                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            continuation.resume(Success(result))
                        }

                        override fun onAuthenticationError(
                            errorCode: Int,
                            errString: CharSequence,
                        ) {
                            // The error code is dropped, so the caller gets only the message text,
                            // including when the user taps the negative button.
                            continuation.resume(ErrorSignal(Exception(errString.toString())))
                        }
                    }
                val biometricPrompt = BiometricPrompt(activity, executor, callback)
                val promptInfo =
                    BiometricPrompt.PromptInfo
                        .Builder()
                        .setTitle(activity.getString(2131822298))
                        .setDescription(activity.getString(2131822233))
                        .setNegativeButtonText(activity.getString(2131821264))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .build()
                // An exception while starting the prompt is returned as an ErrorSignal, so the
                // caller is not left suspended.
                try {
                    if (cryptoObject == null) {
                        biometricPrompt.authenticate(promptInfo)
                    } else {
                        biometricPrompt.authenticate(promptInfo, cryptoObject)
                    }
                } catch (error: Exception) {
                    continuation.resume(ErrorSignal(error))
                }
            }
        }
}
