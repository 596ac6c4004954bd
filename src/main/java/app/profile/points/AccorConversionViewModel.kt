package app.profile.points

import androidx.lifecycle.J_2
import androidx.lifecycle.ViewModel
import app.auth.FetchPolicy
import app.config.GetGlobalConfigUseCase
import app.language.GetLanguageUseCase
import app.mapper.DomainMapper
import app.profile.ConvertPointsToAccorHotelUseCase
import app.profile.GetAccorHotelConversionPointStatusUseCase
import app.profile.GetCurrentUserUseCase
import app.status.ErrorStatus
import app.status.SuccessStatus
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import java.util.Locale

/**
 * ViewModel for managing Accor Hotel points conversion functionality.
 */
class AccorConversionViewModel(
    private val patternValidator: PatternValidator,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val getAccorHotelConversionPointStatusUseCase: GetAccorHotelConversionPointStatusUseCase,
    private val convertPointsToAccorHotelUseCase: ConvertPointsToAccorHotelUseCase,
    private val getLanguageUseCase: GetLanguageUseCase,
    private val getGlobalConfigUseCase: GetGlobalConfigUseCase,
) : ViewModel() {

    /**
     * Set to a ConversionMode elsewhere. The map below sends several exception types to the same
     * message.
     */
    private val conversionModeLiveData by lazy { J_2<ConversionMode>() }

    /**
     * Public and typed Any. Receives either a SuccessStatus or an ErrorStatus holding a string
     * resource.
     */
    val conversionStatus by lazy { J_2<Any>() }

    private val errorLiveData by lazy { J_2<Int>() }

    private val currentFlow by lazy { J_2<Any>() }

    private val navigationEvent by lazy { J_2<Any>() }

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
    private suspend fun initializer() {
        // A null language result counts as not French. Java Locale equality also compares the
        // country, so only a locale equal to Locale.FRENCH (language "fr", no country) matches.
        val isFrench = getLanguageUseCase()?.locale == Locale.FRENCH

        // The language is read once, before collecting, so every config emission reuses the same
        // isFrench value.
        getGlobalConfigUseCase(FetchPolicy.CACHE).collect { result ->
            DomainMapper.onSuccessDomainResult(result) { globalConfig ->
                if (globalConfig.featureFlag?.enableAccorHotelConversion == true) {
                    // The flag must be exactly true. A null featureFlag, or a null or false flag,
                    // takes the error branch.
                    conversionStatus.g(SuccessStatus(isFrench))
                } else {
                    conversionStatus.g(ErrorStatus(R.string.failure_conversion_generic))
                }
            }
        }
    }

    /**
     * Retrieves the current user and handles it on success.
     */
    private suspend fun loadCurrentUser() {
        // pendingAccountId stays null until a user result is mapped through the success handler
        // below.
        val currentUser = getCurrentUserUseCase()
        DomainMapper.onSuccessDomainResult(currentUser) { user ->
            pendingAccountId = user.userId
        }
    }
}
