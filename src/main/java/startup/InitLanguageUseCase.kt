/*
 * Sets the application's current language at startup. A saved language is applied as is; otherwise
 * the default language is fetched, saved and then applied.
 */
package startup

import fr.pritadex.myairport.common.MyAirportApplication
import dagger.Lazy
import language.GetLanguageUseCase
import language.SaveLanguageUseCase

/**
 * The save and default use cases are `Lazy`, so they are only built when no language has been
 * saved yet.
 */
class InitLanguageUseCase(
    private val getLanguageUseCase: GetLanguageUseCase,
    private val saveLanguageUseCase: Lazy<SaveLanguageUseCase>,
    private val getDefaultLanguageUseCase: Lazy<GetDefaultLanguageUseCase>,
    private val application: Lazy<MyAirportApplication>
) {

    suspend operator fun invoke() {
        val savedLanguage = getLanguageUseCase()
        if (savedLanguage != null) {
            application.get().currentLanguage = savedLanguage
            return
        }
        // No saved language yet: fall back to the device language and keep it
        val defaultLanguage = getDefaultLanguageUseCase.get()()
        // Saving before applying means the next start takes the saved-language branch.
        saveLanguageUseCase.get()(defaultLanguage)
        application.get().currentLanguage = defaultLanguage
    }
}
