package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Objet json contenant une propriété étendue d'un poi (moyen de paiement, régime alimentaire)
 * avec son identifiant, son nom générique, sa langue et son nom.
 */
@Keep
data class PoiExtendedPropertiesItemJson(
        @SerializedName("Id")
        var id: Int? = null,
        @SerializedName("GenericName")
        var genericName: String? = null,
        @SerializedName("LanguageId")
        var languageId: Int? = null,
        @SerializedName("LanguageName")
        var languageName: String? = null,
        @SerializedName("Name")
        var name: String? = null
)
