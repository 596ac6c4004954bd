package app.repository

import app.auth.DataSource

class ProfileFetchLambda(
    private val repository: RptnRepository,
) : suspend (DataSource) -> String {
    /**
     * Passes the DataSource to getRptnConfig and returns its string unchanged.
     */
    override suspend fun invoke(userState: DataSource): String = repository.rptnConfigRepository.getRptnConfig(userState)
}
