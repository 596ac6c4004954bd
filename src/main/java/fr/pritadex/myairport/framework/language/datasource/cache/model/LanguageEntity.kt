/*
 * Pairs a Locale with its CultureEntity; both properties can be reassigned.
 */
package fr.pritadex.myairport.framework.language.datasource.cache.model

import androidx.annotation.Keep
import java.util.Locale

@Keep
data class LanguageEntity(

    var locale: Locale,

    var culture: CultureEntity

)
