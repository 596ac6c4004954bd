package startup

import fr.pritadex.myairport.core.domain.model.language.Culture
import fr.pritadex.myairport.core.domain.model.language.Language
import java.util.Locale

/** The device language when the app offers it (French), English otherwise. */
class GetDefaultLanguageUseCase {

    operator fun invoke(): Language =
        if (Locale.getDefault().language == Locale.FRENCH.language) {
            Language(Locale.FRENCH, Culture("fr-FR", "Français", 1036L))
        } else {
            Language(Locale.ENGLISH, Culture("en-US", "English", 1033L))
        }
}
