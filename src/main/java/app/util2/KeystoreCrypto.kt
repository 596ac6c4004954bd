/*
 * Encrypts and decrypts strings with AES-GCM keys held in the Android Keystore. createKey
 * generates a named key and returns a cipher already set to encrypt. encryptString uses that
 * cipher and returns the ciphertext together with its IV. getDecryptCipher loads the key by name
 * with a saved IV, for use with decryptToString. Text is turned to bytes with the platform default
 * charset both ways, so both sides must share it.
 */
package app.util2

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object KeystoreCrypto {

    fun decryptToString(
        ciphertext: ByteArray,
        cipher: Cipher
    ): String {
        // On a GCM cipher, doFinal checks the authentication tag and throws if the ciphertext, key
        // or IV do not match.
        return String(
            cipher.doFinal(ciphertext),
            Charset.defaultCharset()
        )
    }

    fun encryptString(
        plainText: String,
        cipher: Cipher
    ): CipherTextWrapper {
        val bytes = cipher.doFinal(plainText.toByteArray(Charset.defaultCharset()))
        // The IV is read from the cipher after doFinal. It must be kept with the bytes, because
        // getDecryptCipher needs it.
        return CipherTextWrapper(bytes, cipher.iv)
    }

    fun getDecryptCipher(
        keyName: String,
        initializationVector: ByteArray
    ): Cipher {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // Loading with null is how the AndroidKeyStore provider is opened.
        keyStore.load(null)
        // If no key has that name, getKey returns null and the cast throws. The 128-bit tag length
        // must equal the one used when encrypting.
        cipher.init(
            Cipher.DECRYPT_MODE,
            keyStore.getKey(keyName, null) as SecretKey,
            GCMParameterSpec(128, initializationVector)
        )
        return cipher
    }

    fun createKey(keyName: String, userAuthenticationRequired: Boolean): Cipher {
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")

        val keyGenerator: KeyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // The key is limited to GCM with no padding, to match the cipher transformation. When
        // userAuthenticationRequired is true, the key can only be used after the user
        // authenticates.
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(userAuthenticationRequired)
            .build()
        keyGenerator.init(keyGenParameterSpec)

        val secretKey = keyGenerator.generateKey()
        // Initialised with no IV, the cipher makes its own, which encryptString later reads back.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher
    }

    fun deleteKey(keyName: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // Once the entry is deleted, data encrypted under that name can no longer be decrypted.
        keyStore.deleteEntry(keyName)
    }
}
