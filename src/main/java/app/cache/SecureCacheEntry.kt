/*
 * Keeps one value under a single key in a Paper book, either stored as is or, when a cipher config
 * is given, as JSON encrypted into a CipherTextWrapper. When encrypted is true, get and save also
 * keep the value in memory, so later gets skip the book. clear resets that memory copy, deletes
 * the entry and deletes the key behind keyAlias.
 */
package app.cache

import app.events.CryptoConfig
import app.logging.AppLogger
import json.GsonWriter
import json.JsonParser
import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import io.paperdb.Book

class SecureCacheEntry<T : Any>(
    val paperBook: Book,
    val key: String,
    val encrypted: Boolean,
    val cipherConfig: CryptoConfig?
) {

    /**
     * Null is a valid cached value, so memoryLoaded is what tells a cached null apart from nothing
     * loaded yet.
     */
    var memoryValue: T? = null
    var memoryLoaded: Boolean = false

    fun get(): T? {
        // encrypted and cipherConfig are independent: with encrypted false but a cipher config
        // set, every get reads and decrypts the book again.
        if (encrypted && memoryLoaded) {
            return this.memoryValue
        }
        val result: T? = if (cipherConfig != null) {
            val cipherTextWrapper = paperBook.read<CipherTextWrapper?>(key)
            if (cipherTextWrapper != null) {
                try {
                    val decryptCipher =
                        cipherConfig.crypto.getDecryptCipher(
                            cipherConfig.keyAlias,
                            cipherTextWrapper.initializationVector
                        )

                    val jsonData = cipherConfig.crypto.decryptToString(
                        cipherTextWrapper.cipherText,
                        decryptCipher
                    )
                    JsonParser().fromJson(
                        cipherConfig.targetClass,
                        jsonData
                    ) as T?
                } catch (e: Exception) {
                    AppLogger.logger.logException(e)
                    null
                }
            } else {
                null
            }
        } else {
            paperBook.read<T?>(key)
        }

        // A failed first decryption is cached as null too, so later gets return null without
        // retrying until save or clear runs.
        if (encrypted) {
            this.memoryLoaded = true
            this.memoryValue = result
        }
        return result
    }

    fun clear() {
        if (encrypted) {
            memoryLoaded = false
            memoryValue = null
        }
        paperBook.delete(key)

        if (cipherConfig != null) {
            try {
                // A failed key deletion is only logged; the book entry is already gone at this
                // point.
                cipherConfig.crypto.deleteKey(cipherConfig.keyAlias)
            } catch (e: Exception) {
                AppLogger.logger.logException(e)
            }
        }
    }

    fun save(data: T) {
        if (encrypted) {
            memoryLoaded = true
            memoryValue = data
        }

        if (cipherConfig != null) {
            val cipherTextWrapper = try {
                // createKey runs on every save, so the key removed by clear is made again here.
                val cipher = cipherConfig.crypto.createKey(cipherConfig.keyAlias, false)
                val jsonData = GsonWriter().gson().toJson(data)
                cipherConfig.crypto.encryptString(jsonData, cipher)
            } catch (e: Exception) {
                AppLogger.logger.logException(e)
                null
            }

            // If encryption failed, the old book entry is dropped, as it may be unreadable under
            // the replaced key; the in-memory value set above stays for this session.
            if (cipherTextWrapper != null) {
                paperBook.write(key, cipherTextWrapper)
            } else {
                paperBook.delete(key)
            }
        } else {
            paperBook.write(key, data)
        }
    }
}
