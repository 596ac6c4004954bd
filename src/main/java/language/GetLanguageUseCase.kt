package language

import app.domain.LanguageRepository
import app.language.LanguageProvider
import fr.pritadex.myairport.core.domain.model.language.Language

/** The language the user chose or that was saved at first start, or null when none was saved (the language screen's store). */
class GetLanguageUseCase(private val languageRepository: LanguageRepository) {

    suspend operator fun invoke(): Language? = LanguageProvider(languageRepository).fetchLanguages() as Language?
}
