/*
 * Passes the provider's culture name through when it is en-GB or fr-FR, and falls back to en-GB
 * for any other value.
 */
package app.culture

import app.language.CultureProvider

class CultureCodeResolver(
    private val getCultureCodeUseCase: CultureProvider,
) {
    suspend fun resolveCultureCode(): String {
        return when (getCultureCodeUseCase.fetchCultureName()) {
            "en-GB" -> "en-GB"
            "fr-FR" -> "fr-FR"
            else -> "en-GB"
        }
    }
}
