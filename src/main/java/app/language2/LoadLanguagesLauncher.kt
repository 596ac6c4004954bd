/*
 * Loads the language list. On a background dispatcher it fetches the current language and builds
 * one item per AppLanguage value, marking the items that match. Back on the main thread it sets
 * the list before clearing the error state; a null fetch closes the screen instead.
 */
package app.language2

import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import app.languagelist.LanguageItem
import app.locale.AppLanguage
import fr.pritadex.myairport.core.domain.model.language.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLanguagesLauncher(private val viewModel: LanguageViewModel) {

    suspend fun launch() {
        withContext(Dispatchers.Default) {
            val currentLanguage = viewModel.getLanguageUseCase.fetchLanguages() as Language?
            if (currentLanguage != null) {
                // An item is selected only if both locale and culture code match; a locale match
                // with a different culture code leaves it unselected.
                val items = AppLanguage.values().map { appLanguage ->
                    LanguageItem(
                        appLanguage,
                        appLanguage.locale == currentLanguage.locale &&
                            appLanguage.culture.cultureCode == currentLanguage.culture.cultureCode
                    )
                }
                withContext(Dispatchers.Main) {
                    viewModel.languageLiveData.value = items
                    viewModel.getLanguages().value = ClearErrorEvent(null)
                }
            } else {
                withContext(Dispatchers.Main) {
                    viewModel.getLanguages().value = CloseScreenEvent()
                }
            }
        }
    }
}
