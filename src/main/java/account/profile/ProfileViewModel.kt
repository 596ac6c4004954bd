package account.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.countryphone2.CountryPhoneFinder
import app.profile.SuspendRunner
import app.profile.UserInfoUpdater
import app.profile.points.PatternValidator
import places.GetAutoCompletedAddressUseCase

/**
 * Profile screen state. Each LiveData is created only on first access. Values are typed Any, so
 * readers must cast.
 */
class ProfileViewModel(
    private val patternValidator: PatternValidator,
    private val getUserUseCase: SuspendRunner,
    private val updateUserInfoUseCase: UserInfoUpdater,
    private val getAutoCompletedAddressUseCase: GetAutoCompletedAddressUseCase,
    private val getDefaultCountryPhoneUseCase: PatternValidator,
    private val findCountryPhoneUseCase: CountryPhoneFinder,
    private val handleAccountDeletionUseCase: GetCultureCodeUseCase,
) : ViewModel() {

    /**
     * Must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countryPhoneSelection: ItemSelection

    val userInfoState: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val addressState    by lazy { MutableLiveData<Any>() }
    private val phoneState      by lazy { MutableLiveData<Any>() }
    private val loadingState    by lazy { MutableLiveData<Any>() }
    private val deletionState   by lazy { MutableLiveData<Any>() }
    /**
     * Public, like userInfoState, so the view can observe email errors directly.
     */
    val emailErrorState: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val formState       by lazy { MutableLiveData<Any>() }
    private val countryState    by lazy { MutableLiveData<Any>() }
}
