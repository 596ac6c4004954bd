/*
 * Sends a password reset request for one email to the user network DAO, wrapping the address in a
 * UserResetPasswordJson and returning the DAO's result untyped.
 */
package app.repository

import app.repository.UserRepository as UserRepositoryImpl
import fr.pritadex.myairport.framework.user.datasource.net.model.UserResetPasswordJson

internal class ResetPasswordLambda(
    private val repository: UserRepositoryImpl,
    private val email: String
) {
    suspend operator fun invoke(): Any? = repository.userDataSource.networkDao.resetPassword(UserResetPasswordJson(email))
}
