/*
 * Drives a step-by-step eligibility questionnaire: each answer handler updates the shared answers
 * object, clears the answers that depend on it and emits the next RptnStep through
 * navigationLiveData. Choosing a flight direction also loads, localizes, filters and sorts the
 * bundled country list off the main thread, then publishes it through countriesLiveData. Every
 * coroutine here uses viewModelScope and the same exception handler.
 */
package app.pritalio.ui

import fr.pritadex.myairport.R
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.assets.readAsset
import app.config.GetRptnConfigUseCase
import app.mapper.DomainMapper.Companion.getAppLocale
import android.content.Intent
import fr.pritadex.myairport.webview.ui.WebViewActivity
import app.tracking.SendButtonClickedTrackingUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase
import fr.pritadex.myairport.app_pritalio.interactor.RptnCountryComparator
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryOtherModel
import rptnmodel.RptnCountry
import android.app.Activity
import android.graphics.Bitmap
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.rptn.RptnConfig
import app.share.MediaSaver
import kotlinx.coroutines.CoroutineDispatcher
import dagger.Lazy
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RptnViewModel(
        private val getRptnCountriesUseCase: GetRptnCountriesUseCase,
        val notificationChannelSettings: MediaSaver,
        val trackingUseCase: Lazy<SendButtonClickedTrackingUseCase>,
        val configUseCase: GetRptnConfigUseCase,
) : ViewModel() {

    private val exceptionHandler = RptnExceptionHandler(viewModel = this)

    val navigationLiveData: SingleLiveEvent<RptnStep> by lazy { SingleLiveEvent<RptnStep>() }
    /**
     * Never assigned here; the handlers change the current value in place, which notifies no
     * observers, and skip the change when the value is null.
     */
    val answersLiveData: MutableLiveData<RptnAnswersModel> by lazy { MutableLiveData<RptnAnswersModel>() }
    val countriesLiveData: MutableLiveData<List<RptnCountry>> by lazy { MutableLiveData<List<RptnCountry>>() }
    val errorLiveData: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }
    /**
     * This is the Lazy object itself, not a delegated property, so callers read the LiveData
     * through .value.
     */
    val errorLiveDataLazy = lazy { MutableLiveData<DisplayMode>() }

    var config: RptnConfig? = null

    /** Where the how-to and learn-more links are resolved. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Loads the RPTN config (how-to and learn-more links), from the cache then the network. */
    fun fetchCountries() {
        // Returns at once; AnswersLoaderLauncher(this) runs as the coroutine body.
        viewModelScope.launch(exceptionHandler, block = AnswersLoaderLauncher(this))
    }

    /** Moves to the step's screen and tracks the step (answers handed in at start go straight to the result). */
    fun trackEvent(step: RptnStep) {
        navigate(step)
        // Sent after navigating, under the lower-cased step name, e.g. AGE_TO_ELIGIBILITY becomes
        // "age_to_eligibility"; dagger's Lazy creates the use case on the first get.
        trackingUseCase.get().invoke(step.name.lowercase())
    }

    /**
     * Each of these three suspends the caller while the block runs on the main thread, then
     * returns the block's result.
     */
    suspend fun onShowRptnHowtoSelected(context: Context) = withContext(Dispatchers.Main, ShowHowtoLambda(this, context))

    suspend fun onShowPassportHowtoSelected(context: Context) = withContext(Dispatchers.Main, ShowPassportHowtoLambda(this, context))

    suspend fun onShowLearnMoreSelected(context: Context) = withContext(Dispatchers.Main, ShowLearnMoreLambda(this, context))

    fun shareCardAsImage(bitmap: Bitmap, activity: Activity) {
        viewModelScope.launch(exceptionHandler, block = SaveCardLauncher(this, activity, bitmap))
    }

    /**
     * Only the age answer changes, e.g. false leads to AGE_TO_INELIGIBILITY.
     */
    fun onAgeSufficiencyChanged(sufficient: Boolean) {
        (answersLiveData.value)?.isAgeSufficient = sufficient

        if (sufficient) {
            navigate(RptnStep.AGE_TO_ELIGIBILITY)
        } else {
            navigate(RptnStep.AGE_TO_INELIGIBILITY)
        }
    }

    fun onFlightArrivalSelected(context: Context, arrival: Boolean) {
        // Country and age are cleared because the list of eligible countries depends on the
        // direction.
        answersLiveData.value?.apply {
            isFlightArrival = arrival
            country = null
            isAgeSufficient = null
        }

        viewModelScope.launch(exceptionHandler) {
            withContext(Dispatchers.IO) {
                // A null read leaves countries null, so nothing is posted and the previous list
                // stays.
                val json = context.readAsset("country/rptn_countries.json")

                val countries = json?.let { j ->
                    val type = object : TypeToken<List<RptnCountryModel>>() {}.type
                    Gson().fromJson<List<RptnCountryModel>>(j, type)
                }

                // Localized country names, keeping the bundled name when the locale lookup fails
                countries?.onEach { country ->
                    country.name = try {
                        val locale = getAppLocale(context)
                        Locale(locale.language, country.iso).displayCountry
                    } catch (e: Exception) {
                        country.name
                    }
                }

                // Countries eligible for the chosen direction, sorted, followed by the "other" entry
                val filteredCountries = countries?.mapNotNull { item ->
                    val eligible = if (arrival) item.eligibleArrival else item.eligibleDeparture

                    // Acts as a filter: with arrival true, an entry whose eligibleArrival is false
                    // is dropped.
                    if (eligible) item else null
                }?.sortedWith(RptnCountryComparator())?.plus(RptnCountryOtherModel())

                if (filteredCountries != null) {
                    // Back on the main thread, since LiveData's value setter must run there.
                    withContext(Dispatchers.Main) {
                        countriesLiveData.value = filteredCountries
                    }
                }
            }
        }
        // Runs right after the launch, so the country screen is requested before the new list is
        // posted.
        navigate(RptnStep.FLIGHT_TO_COUNTRY)
    }

    fun onPassportBiometricSelected(biometric: Boolean) {
        // The passport answer comes first, so it resets every later answer.
        answersLiveData.value?.apply {
            isPassportBiometric = biometric
            isFlightArrival = null
            country = null
            isAgeSufficient = null
        }

        if (biometric) {
            navigate(RptnStep.PASSPORT_TO_FLIGHT)
        } else {
            navigate(RptnStep.PASSPORT_TO_INELIGIBILITY)
        }
    }

    fun navigate(step: RptnStep) {
        // setValue must run on the main thread, so every caller of navigate must as well.
        navigationLiveData.setValue(step)
    }

    fun handleDownloadResult(context: Context, uri: String?) {
        // A non-null uri opens WebViewActivity with the uri as the "url" extra and a localized
        // title; a null uri raises errorLiveData.
        if (uri != null) {
            val request = Intent(context, WebViewActivity::class.java).putExtra("url", uri)
                .putExtra("title", context.getString(R.string.shared_folder_location_title))
            context.startActivity(request)
        } else {
            // viewModelScope dispatches on the main thread, as setValue requires.
            viewModelScope.launch(exceptionHandler) {
                errorLiveData.setValue(Unit)
            }
        }
    }
}
