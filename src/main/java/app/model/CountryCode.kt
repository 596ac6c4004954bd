package app.model

/** The civility picked on a form. */
enum class CountryCode { FEMALE, MALE, UNDEFINED }
