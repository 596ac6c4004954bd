/*
 * Uploads a form file as an authenticated request: the executor runs FormFileUploadLambda as its
 * network step, and no cache step is given.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.support.FormFile

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

class FormFileRequestLambda(
    val repository: SupportRepositoryImpl,
    val formFile: FormFile,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHENTICATED,
            getNetwork = FormFileUploadLambda(repository, formFile),
        )
    }
}
