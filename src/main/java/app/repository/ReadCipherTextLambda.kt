/*
 * Reads the biometric cache entry stored under key and converts it to a CipherTextWrapper, or
 * returns null when the read gives no entity.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import fr.pritadex.myairport.framework.user.datasource.cache.model.CipherTextWrapperEntity

class ReadCipherTextLambda(
    private val repository: UserRepository,
    private val key: String,
) : DataProviderLambda<CipherTextWrapper?> {
    /**
     * The user data source is cast to app.coroutines.UserRepositoryImpl to reach its
     * biometricCacheDao.
     */
    override suspend fun invoke(): CipherTextWrapper? =
        ((repository.userDataSource as app.coroutines.UserRepositoryImpl).biometricCacheDao.read<CipherTextWrapperEntity>(key) as CipherTextWrapperEntity?)
            ?.let {
                // Copies only the cipher text and the initialization vector from the entity.
                CipherTextWrapper(
                    cipherText = it.cipherText,
                    initializationVector = it.initializationVector
                )
            }
}
