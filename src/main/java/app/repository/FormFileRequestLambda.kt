package app.repository

import fr.pritadex.myairport.core.domain.model.support.FormFile

import app.auth.AccessLevel

class FormFileRequestLambda(
    val repository: SupportRepositoryImpl,
    val formFile: FormFile,
) : suspend (I9.D_2) -> Any? {
    override suspend fun invoke(scope: I9.D_2): Any? {
        // Passes the file upload as the clearCache step, under AUTHENTICATED rather than
        // AUTHORIZED access.
        return repository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHENTICATED,
            clearCache = FormFileUploadLambda(repository, formFile),
        )
    }
}
