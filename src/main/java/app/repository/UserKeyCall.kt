package app.repository

/**
 * Asks the backend whether no account uses the e-mail [key] yet (user/emailAvailability).
 */
class UserKeyCall(
    private val repository: UserRepository,
    private val key: String,
) : suspend () -> Boolean? {
    override suspend fun invoke(): Boolean? = repository.userDataSource.networkDao.isEmailAvailable(key)
}
