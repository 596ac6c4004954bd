package app.mapper

import app.locale.AppLanguage
import fr.pritadex.myairport.core.domain.model.language.Language

/** The app language as the domain Language that is saved and sent to the backend. */
fun languageOf(appLanguage: AppLanguage): Language = Language(appLanguage.locale, appLanguage.culture)
