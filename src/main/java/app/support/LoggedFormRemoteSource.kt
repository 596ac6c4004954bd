package app.support

import app.datasource.LoggedFormDataSource

/** The support forms on the backend, through [formApi]. */
class LoggedFormRemoteSource(val formApi: SupportFormRepository) : LoggedFormDataSource {

    /** A new form id; an answer without one fails. */
    suspend fun load(): String = formApi.getForm()?.id ?: throw IllegalStateException("support form without id")
}
