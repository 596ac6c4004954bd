/*
 * Sends a form file's name, form id and bytes to the form API; the support data source must be a
 * LoggedFormRemoteSource for the cast to succeed.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.support.FormFile

import app.support.LoggedFormRemoteSource

class FormFileUploadLambda(
    val repository: SupportRepositoryImpl,
    val formFile: FormFile,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        (repository.supportDataSource as LoggedFormRemoteSource).formApi.uploadFile(formFile.fileName, formFile.formId, formFile.bytes)
}
