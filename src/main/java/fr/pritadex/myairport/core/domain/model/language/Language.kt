/*
 * Pairs a Java Locale with a Culture; both properties are var, so either can be reassigned.
 */
package fr.pritadex.myairport.core.domain.model.language

import java.util.Locale

data class Language(
    var locale: Locale,
    var culture: Culture
)
