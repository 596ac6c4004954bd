package app.languagelist

import app.locale.AppLanguage

/** One row of the language list: an offered language, and whether it is the one in use. */
data class LanguageItem(val language: AppLanguage, val selected: Boolean)
