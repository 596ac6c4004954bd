package app.profile.points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.validation.ValidationState
import core.livedata.Event
import displaymode.DisplayMode
import displaymode.LoadingEvent
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.launch
import app.auth.FetchPolicy
import app.config.GetFeatureConfigUseCase
import language.GetLanguageUseCase
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.profile.ConvertPointsToAccorHotelUseCase
import app.profile.GetAccorHotelConversionPointStatusUseCase
import app.profile.GetCurrentUserUseCase
import displaymode.CloseScreenEvent
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import java.util.Locale

/**
 * ViewModel for managing Accor Hotel points conversion functionality.
 */
class AccorConversionViewModel(
    val patternValidator: PatternValidator,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    val getAccorHotelConversionPointStatusUseCase: GetAccorHotelConversionPointStatusUseCase,
    val convertPointsToAccorHotelUseCase: ConvertPointsToAccorHotelUseCase,
    private val getLanguageUseCase: GetLanguageUseCase,
    private val getGlobalConfigUseCase: GetFeatureConfigUseCase,
) : ViewModel() {

    /**
     * Set to a ConversionMode elsewhere. The map below sends several exception types to the same
     * message.
     */
    val conversionStepEvent by lazy { MutableLiveData<ConversionStatus>() }

    /**
     * Public and typed Any. Receives either a SuccessStatus or an ErrorStatus holding a string
     * resource.
     */
    val conversionStatus by lazy { MutableLiveData<Any>() }

    val errorLiveData by lazy { MutableLiveData<DisplayMode>() }

    private val currentFlow by lazy { MutableLiveData<Any>() }

    val navigationState by lazy { MutableLiveData<Event<Any>>() }

    /**
     * Points entered for the conversion
     */
    var conversionPoints: String? = null

    // Id of the current user's account
    private var pendingAccountId: String? = null

    /**
     * A getter rather than a stored value, so each access builds a new map. Several business types
     * share one message, for example the send-mail text.
     */
    private val errorMessagesMap
        get() = hashMapOf(
            BusinessExceptionType.COMARCH_LOYALTY_SERVICE_UNAVAILABLE to R.string.failure_conversion_generic,
            BusinessExceptionType.COMARCH_INVALID_VALUE to R.string.failure_conversion_500,
            BusinessExceptionType.COMARCH_INSUFFICIENT_POINTS to R.string.failure_conversion_400,
            BusinessExceptionType.COMARCH_ACCOUNT_REQUIRED to R.string.failure_conversion_send_mail,
            BusinessExceptionType.COMARCH_ACCOUNT_NOT_FOUND to R.string.failure_conversion_send_mail,
            BusinessExceptionType.COMARCH_UNKNOWN_ACCOUNT to R.string.failure_conversion_send_mail,
            BusinessExceptionType.COMARCH_PARTNER_NOT_SUPPORTED to R.string.failure_conversion_generic,
            BusinessExceptionType.COMARCH_INVALID_PARTNER_ACCOUNT to R.string.failure_conversion_send_mail,
            BusinessExceptionType.COMARCH_PARTNER_REQUIRED to R.string.failure_conversion_generic,
            BusinessExceptionType.COMARCH_PARTNER_NOT_FOUND to R.string.failure_conversion_generic,
            BusinessExceptionType.COMARCH_INVALID_CONVERSION to R.string.failure_conversion_500,
            BusinessExceptionType.COMARCH_CONVERSION_REJECTED_BY_PARTNER to R.string.failure_conversion_500,
            BusinessExceptionType.COMARCH_DUPLICATE_PARTNER_ACCOUNT to R.string.failure_conversion_duplicate_account,
            BusinessExceptionType.COMARCH_ACCOUNT_INACTIVE to R.string.failure_conversion_send_mail,
            BusinessExceptionType.COMARCH_UNKNOWN to R.string.failure_conversion_generic,
        )

    /**
     * Loads the current language, checks if it is French,
     * and then collects the global configuration with a cache policy.
     */
    suspend fun loadLanguageAndConfig() {
        // A null language result counts as not French. Java Locale equality also compares the
        // country, so only a locale equal to Locale.FRENCH (language "fr", no country) matches.
        val isFrench = getLanguageUseCase()?.locale == Locale.FRENCH

        // The language is read once, before collecting, so every config emission reuses the same
        // isFrench value.
        getGlobalConfigUseCase(FetchPolicy.CACHE).collect { result ->
            result.mapSuccessValue { globalConfig ->
                if (globalConfig.accorHotel == true) {
                    // The flag must be exactly true. A null featureFlag, or a null or false flag,
                    // takes the error branch.
                    conversionStatus.postValue(ClearErrorEvent(isFrench))
                } else {
                    conversionStatus.postValue(CloseScreenEvent(R.string.failure_conversion_generic))
                }
            }
        }
    }

    /**
     * Retrieves the current user and handles it on success.
     */
    suspend fun loadUserData() {
        // pendingAccountId stays null until a user result is mapped through the success handler
        // below.
        val currentUser = getCurrentUserUseCase()
        currentUser.mapSuccessValue { user ->
            pendingAccountId = user.id
        }
    }

    /** The points the user may convert: the step and the most that can be burnt. */
    val conversionStatusState by lazy { MutableLiveData<PointsConversionStatus>() }

    val conversionModeState by lazy { MutableLiveData<Event<String>>() }

    /** The validation of the partner account number. */
    val conversionResultState by lazy { MutableLiveData<ValidationState>() }

    val _currentUser by lazy { MutableLiveData<User>() }

    /** The link of the conversion's questions page, in the app's language. */
    var _learnMoreText: String? = null

    val validator: PatternValidator
        get() = patternValidator

    fun buildErrorMessages() = errorMessagesMap

    /** Loads the user and the conversion's feature flag. */
    fun init() {
        viewModelScope.launch { LaunchSuccessCoroutine(this@AccorConversionViewModel).run() }
    }

    /** Checks the points the user may convert to the partner account [identifier]. */
    fun convertAccorHotelPoints(identifier: String) {
        errorLiveData.value = LoadingEvent()
        viewModelScope.launch { ConvertPointsTriggerLambda(this@AccorConversionViewModel, identifier).execute() }
    }

    /** Converts [steps] times the conversion step of points to the checked partner account. */
    fun convertPoints(steps: Int) {
        val points = steps * (conversionStatusState.value?.pointsStep ?: 0)
        errorLiveData.value = LoadingEvent()
        viewModelScope.launch { convertPoints(conversionPoints.orEmpty(), points) }
    }

    /** The checked partner account, which the conversion credits. */
    val accountNumber: String? get() = conversionPoints

    /** The conversion's display state: loading, then the error. */
    fun uiState(): MutableLiveData<DisplayMode> = errorLiveData

    /** Converts [points] to the partner account [accountNumber]. */
    suspend fun convertPoints(accountNumber: String, points: Int) = ConvertPointsLauncher2(this, accountNumber, points).run()

    /** Opens the conversion's questions page. */
    fun conversionFaq() {
        _learnMoreText?.let { navigationState.value = Event(it) }
    }
}
