/*
 * Gson model of one tile set inside a group, with display flags and its TileJson tiles.
 */
package fr.pritadex.myairport.framework.tile.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps PascalCase JSON keys, so the Expanded key fills isExpanded; tiles stays null
 * when its key is absent.
 */
@Keep
data class TileSetJson(

        @SerializedName("TileSetCode")
        var code: String? = null,

        @SerializedName("CultureCode")
        var cultureCode: String? = null,

        @SerializedName("Order")
        var order: Int? = null,

        @SerializedName("Title")
        var title: String? = null,

        @SerializedName("IsExpandable")
        var isExpandable: Boolean? = null,

        @SerializedName("Expanded")
        var isExpanded: Boolean? = null,

        @SerializedName("AtLabel")
        var atLabel: String? = null,

        @SerializedName("Tiles")
        var tiles: List<TileJson>? = null
)
