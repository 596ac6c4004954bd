package account.password

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import biometric2.BiometricPasswordRemover
import app.profile.AuthGateway
import app.profile.GetLastLoginUseCase
import app.profile.RefreshUserUseCase
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.result.skipLoading
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import dagger.Lazy

class CreatePasswordInteractor(
	private val gateway: AuthGateway,
	private val getCurrentUserUseCase: Lazy<RefreshUserUseCase>,
	private val getLastLoginUseCase: Lazy<GetLastLoginUseCase>,
	private val handleUserDisconnectionUseCase: Lazy<DisconnectUserFlow>,
	private val handleBiometricPasswordRemovalUseCase: Lazy<BiometricPasswordRemover>
) {
	/**
	 * Creates the credentials described by [password].
	 * Once created, the biometric password of the currently connected user is removed and that user is disconnected,
	 * then the biometric password stored for the last login email is removed as well.
	 *
	 * @param password data for create password input
	 *
	 * @return [Success] with no data, or the [ErrorSignal] of the creation request
	 */
	suspend fun createPassword(password: UserCreatePassword): Result2<Unit> {
		val result = gateway.repository.createPassword(password)
		// Only an error stops the flow; an EmptyResult from the creation request counts as a
		// created password.
		when (result) {
			is ErrorSignal -> return ErrorSignal(result.error, result.source)
			is EmptyResult, is Success<*> -> Unit
		}
		// The outcome of this chain is discarded, so a failed user load, biometric removal or
		// disconnection never changes the returned Success.
		getCurrentUserUseCase.get().loadUser()
			.mapSuccessValue { user ->
				handleBiometricPasswordRemovalUseCase.get().removeBiometricPassword(user.email)
				handleUserDisconnectionUseCase.get().disconnectUser()
			}
			.skipLoading {
				getLastLoginUseCase.get().getLastLogin()
					.mapSuccessValue { email ->
						handleBiometricPasswordRemovalUseCase.get().removeBiometricPassword(email)
					}
			}
		// Even an EmptyResult creation ends as Success, carrying over the creation request's meta.
		return Success(Unit, result.source)
	}
}
