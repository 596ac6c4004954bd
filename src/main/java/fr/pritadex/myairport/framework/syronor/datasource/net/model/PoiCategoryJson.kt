package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Objet json contenant les informations sur une catégories,
 */
@Keep
data class PoiCategoryJson(
        @SerializedName("Id")
        var id: Int? = null,
        @SerializedName("Name")
        var name: String? = null,
        @SerializedName("ColorCode")
        var colorCode: String? = null,
        @SerializedName("Trigram")
        var trigram: String? = null,
        @SerializedName("IconAssetId")
        var iconAssetId: Int? = null,
        @SerializedName("PoiUniverses")
        var poiUniverses: List<PoiUniverseJson>? = null
)
