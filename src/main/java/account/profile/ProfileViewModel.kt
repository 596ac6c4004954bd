package account.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.countryphone2.CountryPhoneFinder
import app.profile.SuspendRunner
import app.profile.UserInfoUpdater
import app.profile.points.PatternValidator
import places.GetAutoCompletedAddressUseCase
import android.content.Context
import androidx.activity.ComponentActivity
import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.profile.model.ItemSelection
import displaymode.LoadingEvent

/**
 * Profile screen state. Each LiveData is created only on first access. Values are typed Any, so
 * readers must cast.
 */
class ProfileViewModel(
    val patternValidator: PatternValidator,
    val getUserUseCase: SuspendRunner,
    val updateUserInfoUseCase: UserInfoUpdater,
    val getAutoCompletedAddressUseCase: GetAutoCompletedAddressUseCase,
    val getDefaultCountryPhoneUseCase: PatternValidator,
    val findCountryPhoneUseCase: CountryPhoneFinder,
    val handleAccountDeletionUseCase: (suspend () -> Result2<*>)? = null,
) : ViewModel() {

    /**
     * Must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var initUserDetails: ItemSelection

    val userInfoState: MutableLiveData<ItemSelection?> by lazy { MutableLiveData<ItemSelection?>() }
    val addressState    by lazy { MutableLiveData<Any>() }
    val phoneState      by lazy { MutableLiveData<Any>() }
    val loadingState    by lazy { MutableLiveData<Any>() }
    val deletionState   by lazy { MutableLiveData<Any>() }
    /**
     * Public, like userInfoState, so the view can observe email errors directly.
     */
    val emailErrorState: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val formState       by lazy { MutableLiveData<Any>() }
    val countryState    by lazy { MutableLiveData<Any>() }

    /**
     * Shows the signed-in user's details, the cached ones then the backend's (StartLoadLambda): the
     * form's first values, kept in initUserDetails to tell an edited form from an unchanged one.
     */
    suspend fun loadUserInfo(context: Context) = StartLoadLambda(this, context).run()

    /** Sends the edited details; formState tells the screen how it went. */
    suspend fun updateUserDetails(userData: ItemSelection) = SubmitUpdateLauncher(userData, this).run()

    /** Lets the user pick an address through the Places autocomplete. */
    suspend fun launchPlaces(activity: ComponentActivity) = LaunchPlacesCoroutine(this, activity).invoke()

    /** Takes the address off the form; it is sent with the other details on save. */
    fun deleteAddress() {
        userInfoState.value = userInfoState.value?.apply { address = null }
    }

    /** Deletes the account; countryState tells the screen how it went. */
    suspend fun deleteAccount() {
        countryState.value = LoadingEvent()
        handleAccountDeletionUseCase?.invoke()?.processWithRetryDefault(countryState)
    }
}
