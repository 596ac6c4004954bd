package language

import fr.pritadex.myairport.core.domain.model.language.Language
import io.paperdb.Paper

/** Keeps the app language for the next starts. */
class SaveLanguageUseCase {

    suspend operator fun invoke(language: Language) {
        Paper.book().write(GetLanguageUseCase.KEY_LANGUAGE, language)
    }
}
