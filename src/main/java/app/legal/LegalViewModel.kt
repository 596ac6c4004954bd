/*
 * Drives the legal screen. loadLicense posts a loading event, then runs two tasks side by side on
 * the Default dispatcher: one resolves a title resource, the other resolves the document to show.
 * Results reach three LiveData fields, always switching to Main before setting them. The asset
 * terms of service come from a bundled HTML file chosen by language. Other pages collect the
 * global config into a LegalConfigCollector built with this ViewModel, the page and the language
 * flag.
 */
package app.legal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.config.GetGlobalConfigUseCase
import dagger.Lazy
import displaymode.BannerInitEvent
import displaymode.CloseScreenEvent
import displaymode.LoadingEvent
import app.language.LanguageProvider
import app.update.AppSynchronizer
import fr.pritadex.myairport.core.domain.model.language.Language
import termsofuse.TermsOfUseId
import fr.pritadex.myairport.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LegalViewModel(
    private val getGlobalConfigUseCase: Lazy<GetGlobalConfigUseCase>,
    private val getCurrentLanguageUseCase: LanguageProvider,
    private val setTermsOfUseAcceptedUseCase: Lazy<AppSynchronizer>,
) : ViewModel() {
    /**
     * Holds event objects rather than data: LoadingEvent, CloseScreenEvent or BannerInitEvent.
     */
    val pageLiveData by lazy { MutableLiveData<Any>() }
    val urlLiveData by lazy { MutableLiveData<String>() }
    val titleResIdLiveData by lazy { MutableLiveData<Int>() }

    suspend fun loadDocument(page: TermsOfUseId) {
        // True only when the current language's locale equals Locale.FRENCH, so a null language or
        // any other locale falls back to English.
        val fetchLanguage =
            (getCurrentLanguageUseCase.fetchLanguages() as Language?)?.locale == Locale.FRENCH
        if (page == TermsOfUseId.TERMS_OF_SERVICE_ASSET) {
            val code = if (fetchLanguage) "fr" else "en"
            withContext(Dispatchers.Main) { urlLiveData.value = "file:///android_asset/termsofuse/$code/terms_of_use.htm" }
            // Returning here skips the config fetch entirely for the bundled asset.
            return
        }
        // collect suspends until the config flow completes, so the calling child coroutine in
        // loadLicense stays active until then.
        getGlobalConfigUseCase.get()
            .updateConfig(FetchPolicy.CACHE_FIRST)
            .collect(LegalConfigCollector(this, page, fetchLanguage))
    }

    suspend fun emitPage() {
        withContext(Dispatchers.Main) { pageLiveData.value = CloseScreenEvent() }
    }

    suspend fun emitSecondPage() {
        withContext(Dispatchers.Main) { pageLiveData.value = BannerInitEvent() }
    }

    suspend fun emitText(text: String) {
        withContext(Dispatchers.Main) { urlLiveData.value = text }
    }

    suspend fun emitTitle(page: TermsOfUseId) {
        // Titles follow the declaration order of the LegalPage entries
        val titleResId = when (page.ordinal) {
            0 -> R.string.legal_title_cgp
            1, 2, 3 -> R.string.legal_title_website
            4, 5, 6, 7 -> R.string.legal_title_mobile_app
            else -> throw NoWhenBranchMatchedException()
        }
        withContext(Dispatchers.Main) {
            titleResIdLiveData.value = titleResId
        }
    }

    /** The start terms' acceptance is stored as the terms-of-use accepted flag, which AppEnabledChecker reads. */
    fun onAcceptTerms(page: TermsOfUseId) {
        // Acceptance of any other page is ignored.
        if (page != TermsOfUseId.TERMS_OF_SERVICE_ASSET) return
        viewModelScope.launch { setTermsOfUseAcceptedUseCase.get().synchronizeApp() }
    }

    fun loadLicense(page: TermsOfUseId) {
        viewModelScope.launch {
            // Set directly because viewModelScope already runs on the main thread.
            pageLiveData.value = LoadingEvent()
            // withContext returns only after both child launches finish, and a failure in one
            // cancels the other.
            withContext(Dispatchers.Default) {
                launch { emitTitle(page) }
                launch { loadDocument(page) }
            }
        }
    }
}
