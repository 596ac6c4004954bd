package app.domain

import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.flow.MutableSharedFlow

/** The user's account data (UserRepository): cached user, loyalty card and session. */
interface BookingApi {
    /** Emits true when the user has been logged out; null until a collector sets it up. */
    val isLoggedOut: MutableSharedFlow<Boolean>?
    suspend fun clearCache()
    suspend fun clearUserData()
    suspend fun clearSessionData()
    suspend fun loadUser(): Result2<User>
}
