package biometric2

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * [BiometricAvailabilityChecker] determines whether the device supports and is configured for
 * strong biometric authentication.
 *
 * Some authentication methods, such as device credentials like PIN, pattern, or password
 * do not support CryptoObject, which would prevent the usage of certain cryptographic operations.
 *
 * @property context The context used to access the system's biometric services.
 */
class BiometricAvailabilityChecker(
    private val context: Context,
) {
    /**
     * Only BIOMETRIC_STRONG counts, because device credentials cannot unlock a CryptoObject. Any
     * other status, such as no enrolled biometrics or missing hardware, yields false.
     */
    fun isAvailable(): Boolean {
        val biometricManager = BiometricManager.from(context)
        return with(biometricManager) {
            canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        }
    }
}
