package app.profile.points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config4.ConfigSaver
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.auth.FetchPolicy
import app.language.LanguageProvider
import app.profile.AuthGateway
import app.profile.RefreshUserUseCase
import app.profile.RemoteCallRunner
import app.repository.PointsConversionRequest
import app.repository.UserRepository
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import java.util.HashMap
import androidx.lifecycle.viewModelScope
import app.auth.ErrorSignal
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.util.handleError
import app.util.onSuccess
import app.validation.ValidationState
import core.livedata.Event
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import fr.pritadex.myairport.core.domain.model.language.Language

class PointsViewModel(
    val patternValidator: PatternValidator,
    private val getCurrentUserUseCase: RefreshUserUseCase,
    private val getFlyingBlueConversionPointStatusUseCase: AuthGateway,
    private val convertPointsToFlyingBlueUseCase: RemoteCallRunner,
    private val getGlobalConfigUseCase: ConfigSaver,
    private val getLanguageUseCase: LanguageProvider
) : ViewModel() {

    var userId: String? = null
    private var languageTag: String? = null
    /**
     * Each LiveData is created on first access and then reused, so observers and writers always
     * share one instance.
     */
    val pointsLiveData by lazy { MutableLiveData<FlyingBlueConversionStatus>() }
    val conversionStatus by lazy { MutableLiveData<ConvertPointsModel>() }
    val errorLiveData by lazy { MutableLiveData<User>() }
    val loadingLiveData by lazy { MutableLiveData<ValidationState>() }
    val successLiveData by lazy { MutableLiveData<Event<FlyingBlueConversionStatus>>() }

    // The article link of the conversion config depends on whether the app is shown in French.
    suspend fun loadConversionConfig() {
        val language = getLanguageUseCase.fetchLanguages()
        // A null language counts as not French.
        val isFr = (language as Language?)?.locale == Locale.FRENCH
        // The config is requested with the CACHE policy, and the collector receives the French
        // flag with kind 1.
        getGlobalConfigUseCase.updateConfig(FetchPolicy.CACHE)
            .collect { it.mapSuccessValue { config -> linkUrl = if (isFr) config.flyingBlueLearnMore else config.flyingBlueLearnMoreEn } }
        // The conversion's feature flag, from the same repository: switched off, the screen closes.
        getGlobalConfigUseCase.configRepository.getFeatureConfig(FetchPolicy.CACHE)
            .collect { it.mapSuccessValue { config -> if (config.flyingBlue != true) conversionStatus.postValue(CloseScreenEvent(R.string.points_conversion_temporarily_unavailable)) } }
    }

    suspend fun observeCurrentUser() {
        getCurrentUserUseCase().mapSuccessValue { user -> userId = user.id; errorLiveData.postValue(user) }
    }

    /**
     * Returns the same instance as the public conversionStatus property.
     */
    fun conversionStatusListener(): MutableLiveData<ConvertPointsModel> = conversionStatus

    /** The validation of the Flying Blue number given on the first step. */
    val identifierState by lazy { MutableLiveData<ValidationState>() }

    /** The conversion's questions page. */
    var linkUrl: String? = null

    /** The Flying Blue number checked on the first step, and the points it may receive. */
    private var partnerId: String? = null
    private var conversionDetails: PointsConversionStatus? = null

    val validator: PatternValidator
        get() = patternValidator

    @JvmName("conversionStatusLiveData")
    fun getConversionStatus(): MutableLiveData<ConvertPointsModel> = conversionStatus

    /** Loads the user and the conversion's feature flag. */
    fun init() {
        viewModelScope.launch(block = InitPointsLambda(this))
    }

    /**
     * Checks the points the user may convert to the Flying Blue account [identifier]: below one step the
     * first step shows the refusal, otherwise the choice of points opens.
     */
    suspend fun checkIdentifier(identifier: String) = withContext(Dispatchers.Default) {
        getFlyingBlueConversionPointStatusUseCase.source.conversionPointStatusBlueClub().awaitOutcome(
            onSuccess = { data ->
                withContext(Dispatchers.Main) {
                    conversionDetails = data
                    pointsStatusLiveData.value = data
                    if (data.maxBurnablePoints == 0 || data.maxBurnablePoints < data.pointsStep) {
                        conversionStatus.value = CloseScreenEvent(R.string.points_conversion_screen_convert_error_detail)
                    } else {
                        partnerId = identifier
                        conversionStatus.value = ClearErrorEvent(null)
                        pointsLiveData.value = FlyingBlueConversionStatus.CONVERSION
                    }
                }
            },
            onFailure = { it.processWithRetryDefault(conversionStatus, synchronized(this@PointsViewModel)) }
        )
    }

    /** Converts [steps] times the conversion step of points to the checked Flying Blue account. */
    fun convertFlyingBluePoints(steps: Int) {
        val points = steps * (conversionDetails?.pointsStep ?: 0)
        conversionStatus.value = displaymode.LoadingEvent()
        viewModelScope.launch { convertPoints(partnerId.orEmpty(), points) }
    }

    /** The checked Flying Blue account, which the conversion credits. */
    val accountNumber: String? get() = partnerId

    /** The conversion's display state: loading, then the refusal or the error. */
    fun uiState(): MutableLiveData<ConvertPointsModel> = conversionStatus

    /** Converts [points] to the Flying Blue account [accountNumber]. */
    suspend fun convertPoints(accountNumber: String, points: Int) {
        withContext(Dispatchers.Default) {
            PointsConversionRequest(convertPointsToFlyingBlueUseCase.source as UserRepository, PointsConversion(accountNumber, points))()
                .onSuccess {
                    withContext(Dispatchers.Main) {
                        successLiveData.value = Event(FlyingBlueConversionStatus.SUCCESS)
                        pointsLiveData.value = FlyingBlueConversionStatus.SUCCESS
                    }
                }
                .let { (it as? ErrorSignal)?.handleError(conversionStatus) }
        }
    }

    /** Members the decompiled conversion tasks (ConversionLauncher, ConvertPointsLauncher chains) read. */
    val conversionPointStatusUseCase get() = getFlyingBlueConversionPointStatusUseCase
    val convertPointsUseCase get() = convertPointsToFlyingBlueUseCase
    /** The points status last fetched, published before the conversion check. */
    val pointsStatusLiveData by lazy { MutableLiveData<PointsConversionStatus>() }
    /** The checked Flying Blue account the points go to. */
    var pointsToConversion: String?
        get() = partnerId
        set(value) { partnerId = value }
    val _conversionModeLiveData get() = pointsLiveData
    fun buildErrorMessages() = synchronized(this)

    companion object {
        /** The user and config loads, as the launcher tasks call them. */
        suspend fun observeCurrentUser(viewModel: PointsViewModel) = viewModel.observeCurrentUser()

        suspend fun loadConversionConfig(viewModel: PointsViewModel) = viewModel.loadConversionConfig()

        /**
         * Builds a new map on every call. Several types share one message; for example, five
         * account-related types all map to points_conversion_account_not_found. A type absent from
         * the map gives null on lookup.
         */
        internal fun synchronized(viewModel: PointsViewModel): HashMap<BusinessExceptionType, Int> {
            return hashMapOf(
                BusinessExceptionType.COMARCH_LOYALTY_SERVICE_UNAVAILABLE to R.string.points_conversion_temporarily_unavailable,
                BusinessExceptionType.COMARCH_INVALID_VALUE to R.string.points_conversion_verify_info,
                BusinessExceptionType.COMARCH_INSUFFICIENT_POINTS to R.string.points_conversion_not_enough_points,
                BusinessExceptionType.COMARCH_ACCOUNT_REQUIRED to R.string.points_conversion_account_not_found,
                BusinessExceptionType.COMARCH_ACCOUNT_NOT_FOUND to R.string.points_conversion_account_not_found,
                BusinessExceptionType.COMARCH_UNKNOWN_ACCOUNT to R.string.points_conversion_account_not_found,
                BusinessExceptionType.COMARCH_PARTNER_NOT_SUPPORTED to R.string.points_conversion_temporarily_unavailable,
                BusinessExceptionType.COMARCH_INVALID_PARTNER_ACCOUNT to R.string.points_conversion_account_not_found,
                BusinessExceptionType.COMARCH_PARTNER_REQUIRED to R.string.points_conversion_temporarily_unavailable,
                BusinessExceptionType.COMARCH_PARTNER_NOT_FOUND to R.string.points_conversion_temporarily_unavailable,
                BusinessExceptionType.COMARCH_INVALID_CONVERSION to R.string.points_conversion_verify_info,
                BusinessExceptionType.COMARCH_CONVERSION_REJECTED_BY_PARTNER to R.string.points_conversion_verify_info,
                BusinessExceptionType.COMARCH_DUPLICATE_PARTNER_ACCOUNT to R.string.points_conversion_already_exists,
                BusinessExceptionType.COMARCH_ACCOUNT_INACTIVE to R.string.points_conversion_account_not_found,
                BusinessExceptionType.COMARCH_UNKNOWN to R.string.points_conversion_temporarily_unavailable
            )
        }
    }
}
