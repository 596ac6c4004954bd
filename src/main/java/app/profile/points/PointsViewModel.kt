package app.profile.points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config4.ConfigSaver
import app.core.extensions.mapSuccessValue
import app.auth.FetchPolicy
import app.language.LanguageProvider
import app.profile.AuthGateway
import app.profile.RefreshUserUseCase
import app.profile.RemoteCallRunner
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import java.util.HashMap
import java.util.Locale

internal class PointsViewModel(
    private val patternValidator: PatternValidator,
    private val getCurrentUserUseCase: RefreshUserUseCase,
    private val getFlyingBlueConversionPointStatusUseCase: AuthGateway,
    private val convertPointsToFlyingBlueUseCase: RemoteCallRunner,
    private val getGlobalConfigUseCase: ConfigSaver,
    private val getLanguageUseCase: LanguageProvider
) : ViewModel() {

    private var userId: String? = null
    private var languageTag: String? = null
    /**
     * Each LiveData is created on first access and then reused, so observers and writers always
     * share one instance.
     */
    private val pointsLiveData by lazy { MutableLiveData<User.Points>() }
    val conversionStatus by lazy { MutableLiveData<ConvertPointsModel>() }
    val errorLiveData by lazy { MutableLiveData<BusinessExceptionType>() }
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val successLiveData by lazy { MutableLiveData<User.Points>() }

    // The article link of the conversion config depends on whether the app is shown in French.
    suspend fun loadConversionConfig() {
        val language = getLanguageUseCase.fetchLanguages()
        // A null language counts as not French.
        val isFr = language?.locale == Locale.FRENCH
        // The config is requested with the CACHE policy, and the collector receives the French
        // flag with kind 1.
        getGlobalConfigUseCase.updateConfig(FetchPolicy.CACHE)
            .collect(ConversionConfigCollector(isFr, this, 1))
    }

    suspend fun observeCurrentUser() {
        mapSuccessValue(getCurrentUserUseCase.loadUser(), CurrentUserLambda(this))
    }

    /**
     * Returns the same instance as the public conversionStatus property.
     */
    fun conversionStatusListener(): MutableLiveData<ConvertPointsModel> = conversionStatus

    companion object {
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
