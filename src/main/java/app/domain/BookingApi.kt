package app.domain

import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword
import kotlinx.coroutines.flow.MutableSharedFlow

/** The user's account data (UserRepository): cached user, loyalty card and session. */
interface BookingApi {
    /** Emits true when the user has been logged out; null until a collector sets it up. */
    val isLoggedOut: MutableSharedFlow<Boolean>?
    suspend fun clearCache()
    suspend fun clearUserData()
    suspend fun clearSessionData()
    suspend fun loadUser(): Result2<User>
    /** Sends the password reset mail to the e-mail (POST user/password/reset). */
    suspend fun resetPassword(email: String): Result2<*>
    /** Whether a biometric password is stored for the e-mail (VerifyBiometricPasswordUseCase). */
    suspend fun saveUser(email: String): Result2<*>
    /** Whether biometric login is activated for the e-mail, as a Boolean (UpdateUserUseCase). */
    suspend fun updateUser(email: String): Result2<*>
    /** Keeps the password encrypted behind the fingerprint for the e-mail (biometric login). */
    suspend fun saveBiometricPassword(email: String, password: CipherTextWrapper): Result2<*>
    /** Records whether biometric login is activated for the e-mail. */
    suspend fun setBiometricActivated(email: String, activated: Boolean): Result2<*>
    /** The e-mail of the last login (the login form's default). */
    suspend fun getLastLogin(): Result2<String>
    /** Changes the logged user's password (PUT user/password). */
    suspend fun updatePassword(update: UserUpdatePassword): Result2<Unit>
    /** Forgets the fingerprint-protected password kept for the e-mail. */
    suspend fun removeBiometricPassword(email: String): Result2<Unit>
    /** Sets the password of the account a mailed link names by user id and code (POST user/password). */
    suspend fun createPassword(password: fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword): Result2<*>
    /** Changes the logged user's e-mail (PUT user/email). */
    suspend fun runAuthenticatedEmailUpdate(email: UserUpdateEmail): Result2<*>
    /** The logged user's details from the backend (user/details), cached. */
    suspend fun networkAuthenticatedRequest(): Result2<User>
    /** Forgets the e-mail of the last login (account deleted). */
    suspend fun removeLastLogin()
}
