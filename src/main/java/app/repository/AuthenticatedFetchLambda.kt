/*
 * Loads from the owner's support data source, cast to the logged form remote source.
 */
package app.repository

import app.support.LoggedFormRemoteSource

class AuthenticatedFetchLambda(
    private val owner: SupportRepositoryImpl,
) : suspend () -> Any {
    override suspend fun invoke(): Any =
        (owner.supportDataSource as LoggedFormRemoteSource).load()
}
