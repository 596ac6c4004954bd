/*
 * Runs RemoveCachedItem for the given key through the data request executor at AUTHORIZED access
 * and returns whatever execute returns.
 */
package app.repository

import app.auth.AccessLevel

internal class RemoveCachedItemRequest(
    private val dataSource: UserRepository,
    private val key: String
) {

    suspend operator fun invoke() =
        dataSource.dataRequestExecutor.execute(
            AccessLevel.AUTHORIZED,
            request = RemoveCachedItem(
                dataSource,
                key
            )
        )
}
