/*
 * Holds the profile screen's user state. On creation it loads the current user, passes the result
 * to a handler chosen by its type, and checks whether a biometric password exists for that user's
 * email. Logout and refresh run through helper lambdas that set loggingOut or post LoadingEvents.
 * While loggingOut is true, handleUserEvent drops every result.
 */
package app.user

import app.mapper.DomainMapper.Companion.processWithRetryDefault
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.net.Uri
import app.profile.RefreshUserUseCase
import app.profile.UserProfileUseCase
import app.profile.VerifyBiometricPasswordUseCase
import app.loyalty.GetLoyaltyProgramLinkUseCase
import app.version.AppVersionModel
import dagger.Lazy
import displaymode.DisplayMode
import app.auth.Result2
import app.auth.ErrorSignal
import app.auth.EmptyResult
import app.auth.Success
import fr.pritadex.myairport.app_main.developer.ui.DeveloperPanelActivity
import fr.pritadex.myairport.core.domain.model.profile.User
import account.password.DisconnectUserFlow
import app.environment.ApiEnvironment
import displaymode.LoadingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserViewModel(
    val getCurrentUserUseCase: RefreshUserUseCase,
    val refreshUserUseCase: UserProfileUseCase,
    val apiEnvironment: ApiEnvironment,
    val appVersionName: String,
    val versionCode: Int,
    val getLoyaltyProgramLinkUseCase: GetLoyaltyProgramLinkUseCase,
    val handleUserDisconnectionUseCase: Lazy<DisconnectUserFlow>,
    private val isBiometricAvailableForEmailUseCase: VerifyBiometricPasswordUseCase
) : ViewModel() {
    /**
     * LogoutStartLambda sets this and ExitToLoginLambda clears it after disconnection, so results
     * are ignored for the whole logout.
     */
    var loggingOut = false
    val exceptionHandler = UserExceptionHandler(this)
    /**
     * These fields are stored as Lazy objects rather than delegated, so callers reach the LiveData
     * through value.
     */
    val refreshEvents = lazy { MutableLiveData<DisplayMode>() }
    val userState = lazy { MutableLiveData<UserEvent>() }
    /**
     * These are delegated with by, so they read as the LiveData itself.
     */
    val navigationEvents by lazy { MutableLiveData<User>() }
    val errorEvents by lazy { MutableLiveData<AppVersionModel>() }
    val logoutEvents = lazy { MutableLiveData<DisplayMode?>() }
    val messageEvents by lazy { MutableLiveData<Boolean>() }

        /**
         * Opens DeveloperPanelActivity with a fixed check_id extra.
         */
        fun openDeveloperPanel(activity: FragmentActivity) {
            val intent = Intent(activity, DeveloperPanelActivity::class.java)
            intent.putExtra("check_id", "438205f8-1416-11ed-861d-0242ac120002")
            activity.startActivity(intent)
        }

        /**
         * Sends a VIEW intent for the Play Store page of this app's own package name.
         */
        fun openPlayStore(activity: FragmentActivity) {
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + activity.packageName
                    )
                )
            )
        }

    /**
     * Runs once per view model. If the result is not a Success, or its data is not a User, null is
     * passed on, which clears biometric availability.
     */
    init {
        viewModelScope.launch(this.exceptionHandler) {
            val result = getCurrentUserUseCase.loadUser()
            handleUserEvent(result)
            resolveBiometricAvailability((result as? Success<*>)?.data as? User)
        }
    }

    /** Logs the user out (LogoutStartLambda), then closes the profile for the home. */
    suspend fun logout(activity: FragmentActivity) = coroutineScope { LogoutStartLambda(this@UserViewModel, activity).invoke(this) }

    /**
     * With a null user, availability is cleared on Main and the method returns. Otherwise the
     * email's biometric password check result is published on Main.
     */
    private suspend fun resolveBiometricAvailability(user: User?) {
        if (user == null) {
            withContext(Dispatchers.Main) {
                ClearBiometricAvailabilityLambda(this@UserViewModel).invoke(this)
            }
            return
        }
        val hasBiometricPassword = this.isBiometricAvailableForEmailUseCase.verifyBiometricPassword(user.email)
        withContext(Dispatchers.Main) {
            SetBiometricAvailableLambda(this@UserViewModel, hasBiometricPassword).invoke(this)
        }
    }

    // Results arriving while a logout is in progress are ignored
    internal suspend fun handleUserEvent(event: Result2<*>) {
        if (this.loggingOut) return
        // Any other Result2 type falls through to an empty branch.
        when (event) {
            is ErrorSignal -> {
                // Errors are given to processWithRetryDefault along with the refreshEvents
                // LiveData, with no switch to Main.
                event.processWithRetryDefault(this.refreshEvents.value)
            }

            is EmptyResult -> {
                // Switching to Main matters because RefreshUserLambda calls this from
                // Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    HandleEmptyResultLambda(this@UserViewModel).invoke(this)
                }
            }

            is Success<*> -> {
                withContext(Dispatchers.Main) {
                    HandleSuccessLambda(this@UserViewModel, event).invoke(this)
                }
            }

            else -> {}
        }
    }
}
