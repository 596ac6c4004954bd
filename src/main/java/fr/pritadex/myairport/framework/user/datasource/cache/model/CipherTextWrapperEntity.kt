package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

/** The biometric password as kept in the cache: the cipher text and the vector that decrypts it. */
@Keep
data class CipherTextWrapperEntity(val cipherText: ByteArray, val initializationVector: ByteArray)
