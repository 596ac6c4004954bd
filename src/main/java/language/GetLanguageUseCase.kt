package language

import fr.pritadex.myairport.core.domain.model.language.Language
import io.paperdb.Paper

/** The language the user chose or that was saved at first start, or null when none was saved. */
class GetLanguageUseCase {

    suspend operator fun invoke(): Language? = Paper.book().read<Language>(KEY_LANGUAGE)

    companion object {
        const val KEY_LANGUAGE = "language"
    }
}
