/*
 * Sends a password change, old and new password, to the user data source's network API in one
 * call.
 */
package app.repository

import app.repository.UserRepository as UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdatePasswordJson

internal class UserPasswordUpdateLambda(
    private val repository: UserRepositoryImpl,
    private val password: UserUpdatePassword,
) {
    /**
     * Both values are copied unchanged from the domain object into the request JSON.
     */
    suspend operator fun invoke() =
        repository.userDataSource.networkDao.updatePassword(
            UserUpdatePasswordJson(
                oldPassword = password.oldPassword,
                newPassword = password.newPassword,
            )
        )
}
