package app.repository

/**
 * Remove a key-value from the cache
 *
 * @param scope The repository holding the user data source
 * @param key The key to remove from cache
 */
class RemoveKeyValueAction(private val scope: UserRepository, private val key: String) {

    suspend operator fun invoke() {
        // Calls the data source directly, bypassing the request executor and its authorization.
        scope.userDataSource.removeKeyValue(key)
    }

}
