package fr.pritadex.myairport.core.domain.model.profile

/** An encrypted value with the initialization vector it needs to be decrypted. */
class CipherTextWrapper(val cipherText: ByteArray, val initializationVector: ByteArray)
