package fr.pritadex.myairport.framework.syronor.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Objet json contenant les informations sur une catégories,
 */
@Keep
data class PoiCategoryJson(
        @JsonKey("Id")
        var id: Int? = null,
        @JsonKey("Name")
        var name: String? = null,
        @JsonKey("ColorCode")
        var colorCode: String? = null,
        @JsonKey("Trigram")
        var trigram: String? = null,
        @JsonKey("IconAssetId")
        var iconAssetId: Int? = null,
        @JsonKey("PoiUniverses")
        var poiUniverses: List<PoiUniverseJson>? = null
)
