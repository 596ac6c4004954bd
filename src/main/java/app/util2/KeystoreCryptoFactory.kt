package app.util2

import javax.inject.Provider

/** The provider of the app's one keystore crypto, which ServiceFactory's user cache entry encrypts with. */
object KeystoreCryptoFactory {
    @JvmStatic
    val instance: Provider<KeystoreCrypto> = Provider { KeystoreCrypto }
}
