package app.domain

/** The app's language, kept in the cache; its reads and writes are the actions of LanguageRepositoryImpl. */
interface LanguageRepository
