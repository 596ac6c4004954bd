/*
 * Sends a create-password request through the user data source and returns its response, or null
 * when that source returns none.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.profile.UserCreatePasswordResponse as BooleanResponse
import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword

class CreatePasswordAction(
    private val holder: UserRepository,
    private val password: UserCreatePassword
) : suspend () -> BooleanResponse? {
    override suspend fun invoke(): BooleanResponse? {
        return (holder.userDataSource as UserRepositoryImpl).createPassword(password)
    }
}
