package language

import app.domain.LanguageRepository
import app.language.LanguageSaver
import fr.pritadex.myairport.core.domain.model.language.Language

/** Keeps the app language for the next starts, in the store the language screen reads. */
class SaveLanguageUseCase(private val languageRepository: LanguageRepository) {

    suspend operator fun invoke(language: Language) {
        LanguageSaver(languageRepository).saveLanguage(language)
    }
}
