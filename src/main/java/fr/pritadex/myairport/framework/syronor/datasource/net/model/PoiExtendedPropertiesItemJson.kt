package fr.pritadex.myairport.framework.syronor.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Objet json contenant une propriété étendue d'un poi (moyen de paiement, régime alimentaire)
 * avec son identifiant, son nom générique, sa langue et son nom.
 */
@Keep
data class PoiExtendedPropertiesItemJson(
        @JsonKey("Id")
        var id: Int? = null,
        @JsonKey("GenericName")
        var genericName: String? = null,
        @JsonKey("LanguageId")
        var languageId: Int? = null,
        @JsonKey("LanguageName")
        var languageName: String? = null,
        @JsonKey("Name")
        var name: String? = null
)
