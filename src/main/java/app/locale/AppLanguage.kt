package app.locale

import androidx.annotation.DrawableRes
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.core.domain.model.language.Culture
import java.util.Locale

/** The languages the app offers, each with its culture (the backend's culture code) and its flag. */
enum class AppLanguage(val locale: Locale, val culture: Culture, @DrawableRes val iconRes: Int) {
    FRENCH(Locale.FRENCH, Culture("fr-FR", "Français", 1036L), R.drawable.language_flag_fr),
    ENGLISH(Locale.ENGLISH, Culture("en-US", "English", 1033L), R.drawable.language_flag_en)
}
