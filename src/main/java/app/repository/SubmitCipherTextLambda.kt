/*
 * Coroutine block that runs a cipher text save inside an authorized request.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import kotlinx.coroutines.CoroutineScope

/** Runs the request that sends the encrypted text. */
class SubmitCipherTextLambda(val owner: UserRepository, val text: String, val wrapper: CipherTextWrapper) :
    suspend (CoroutineScope) -> Any? {

    /**
     * No access level is passed here, unlike the points conversion; the bound SaveCipherText
     * invoke runs only on success.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        owner.dataRequestExecutor.executeAuthorized(
            onSuccess = SaveCipherText(owner, text, wrapper)::invoke
        )
}
