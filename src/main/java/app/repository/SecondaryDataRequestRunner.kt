/*
 * Loads the loyalty card through the owner's request executor, passing clearCache = true to the
 * user data source.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class SecondaryDataRequestRunner internal constructor(private val owner: UserRepository) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) =
        owner.dataRequestExecutor.execute { owner.userDataSource.loadLoyaltyCard(clearCache = true) }
}
