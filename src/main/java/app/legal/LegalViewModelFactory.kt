/*
 * Creates LegalViewModel instances. It hands over the injected dependencies unchanged, keeping the
 * Lazy wrappers so the config use case and synchronizer are only built when the ViewModel calls
 * get().
 */
package app.legal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.GetGlobalConfigUseCase
import dagger.Lazy
import app.language.LanguageProvider
import app.update.AppSynchronizer

class LegalViewModelFactory(
    private val getGlobalConfigUseCase: Lazy<GetGlobalConfigUseCase>,
    private val currentLanguageUseCase: LanguageProvider,
    private val setTermsOfUseAcceptedUseCase: Lazy<AppSynchronizer>,
) : ViewModelProvider.Factory {
    @SuppressWarnings("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T = LegalViewModel(
        getGlobalConfigUseCase = getGlobalConfigUseCase,
        getCurrentLanguageUseCase = currentLanguageUseCase,
        setTermsOfUseAcceptedUseCase = setTermsOfUseAcceptedUseCase,
    ) as T
}
