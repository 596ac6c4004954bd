/*
 * Stores a cipher text and its initialization vector in the biometric cache under the given key.
 */
package app.repository

import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import fr.pritadex.myairport.framework.user.datasource.cache.model.CipherTextWrapperEntity

class SaveCipherText(
    private val repository: UserRepository,
    private val key: String,
    private val wrapper: CipherTextWrapper
) {
    /**
     * The wrapper is copied field by field into an entity, and since invoke declares no return
     * type, save must return Unit here.
     */
    suspend operator fun invoke() {
        return (repository.userDataSource as UserRepositoryImpl)
            .biometricCacheDao
            .save(CipherTextWrapperEntity(wrapper.cipherText, wrapper.initializationVector), key)
    }
}
