package app.events

import app.cache.SecureCacheEntry
import app.util2.KeystoreCrypto
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserEntity

/** How a [SecureCacheEntry] encrypts its value: the crypto, its key alias and the class the JSON is read back as. */
class CryptoConfig(
    val crypto: KeystoreCrypto,
    val keyAlias: String = "user_cache_key",
    val targetClass: Class<*> = UserEntity::class.java,
)
