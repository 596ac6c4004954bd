/*
 * Sends a new email address and password to the user network API through the owner's request
 * executor.
 */
package app.repository

import app.auth.AccessLevel
import app.coroutines.UserRepositoryImpl as UserDataSourceImpl
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdateEmailJson

class RunAuthenticatedEmailUpdate(private val owner: UserRepository, private val email: UserUpdateEmail) {
    suspend operator fun invoke() =
        owner.dataRequestExecutor.execute(AccessLevel.AUTHENTICATED, getNetwork = {
            (owner.userDataSource as UserDataSourceImpl).networkDao.updateEmail(
                    UserUpdateEmailJson(email.newEmail, email.password))
        })
}
